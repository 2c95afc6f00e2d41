/*
 * Models a manual-treatment rejection as a RejectReason value plus free text, and gives it value
 * equality, validation, deep copy and structural delta. Each operation calls the matching
 * per-attribute AttributeEngine held by the nested Engine singleton, so the behaviour for each
 * attribute lives in those engines. Those engines are assigned only in Engine.initialise, so that
 * must have run before any of these operations. Validation and delta store their results in the
 * context passed to them, so an object or pair met again during one walk returns its stored
 * result.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

public class RejectManualTreatmentType implements ModelClass {

    //
    //  Serial Version UID
    //

    private static final long serialVersionUID = 1L;

    /**
     * Used in delta to spot an object of a different type, and as the key for looking up a class
     * delta policy in deltaAttributes.
     */
    public static final String TYPE_ID = "_flight_ifps_RejectManualTreatmentType";

    /**
     * Constants naming the two attributes; the attribute engines and ClassDeltaPolicy use them as
     * keys to select which attributes to compare.
     */
    public enum Attributes implements Versioned {
        rejectReason,
        text;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            // Every version is accepted, so no attribute is ever filtered out by version.
            return true;
        }
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The instance itself serves as its delta identity.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // The invoker class is ignored and the fixed type id is returned.
        return typeId();
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // Because this always returns true, the unsupported-version branch in validateClass is
        // never taken.
        return true;
    }

    //
    //  Attributes
    //

    private RejectReason _rejectReason;

    public void setRejectReason(RejectReason _rejectReason) {
        this._rejectReason = _rejectReason;
    }

    public RejectReason getRejectReason() {
        return _rejectReason;
    }

    private String _text;

    public void setText(String _text) {
        this._text = _text;
    }

    public String getText() {
        return _text;
    }

    //
    //  Object
    //

    @Override
    public int hashCode() {
        // A constant hash stays consistent with the value-based equals below, but it puts every
        // instance in the same hash bucket.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Anything that is not a ComplexModelObject is unequal; deepEquals then also rejects other
        // model types, and a new IEM context is used for each call.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Validate this value against the current version.
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        // Uses CURRENT_VERSION, 24.0.0, so callers without a version are validated against that
        // one.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validate this value against the indicated version.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    /**
     * Validate against the current version.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Determine all similarities and differences between this object and other.
     *
     * @param o The other object.
     * @return An indication of the differences between object. Similarities are only reported as part of a difference.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Each top-level call starts a new DeltaContext, so stored visit results are not carried
        // over between calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    //
    //	ModelClass
    //

    @Override
    public RejectManualTreatmentType copy() {
        // A new CopyContext per call keeps each copy independent of earlier copy walks.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    //
    //  RejectManualTreatmentType
    //

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits; otherwise both attributes must match under their engines, with
        // && skipping the text comparison once the reasons differ.
        boolean equals = this == o;
        if (!equals && o instanceof RejectManualTreatmentType) {
            RejectManualTreatmentType that = (RejectManualTreatmentType) o;
            equals = Engine.instance._rejectReason.deepEquals(_rejectReason, that._rejectReason, context) &&
                    Engine.instance._text.deepEquals(_text, that._text, context);
        }
        return equals;
    }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The object is marked visited before its attributes are validated, so a cycle back to it
        // returns the stored details instead of recursing again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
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
        // Attribute errors are gathered regardless of the version result and combined with it by
        // ClassTypeEngine.add; this class passes no element or other validation errors.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The list starts as null and AttributeEngine.add grows it, so a null result means neither
        // attribute reported an error.
        errors = AttributeEngine.add(errors, Engine.instance._rejectReason.validate(_rejectReason, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._text.validate(_text, context, version));
        return errors;
    }

    @Override
    public RejectManualTreatmentType deepCopy(CopyContext context) {
        // Creation and attribute copying are split, so the fields copied are decided in
        // deepCopyAttributes.
        RejectManualTreatmentType copy = new RejectManualTreatmentType();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RejectManualTreatmentType copy, CopyContext context) {
        copy._rejectReason = (RejectReason) Engine.instance._rejectReason.deepCopy(_rejectReason, context);
        copy._text = (String) Engine.instance._text.deepCopy(_text, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are recorded per ordered pair of this object and the other, so comparing the same
        // pair twice in one context reuses the first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other object yields only a null delta, left false and right true, without
            // comparing attributes.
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
                // A null list means no attribute differed, so delta stays null; for two instances
                // with equal reason and text the method returns null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RejectManualTreatmentType) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored, so an equal pair is marked visited but has no
            // stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RejectManualTreatmentType that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // With no policy for this type both attributes are compared with default algorithms; with
        // a policy only the attributes it names are compared, using its algorithm, so a policy
        // naming only text ignores a changed reject reason.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._rejectReason.delta(_rejectReason, that._rejectReason, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._text.delta(_text, that._text, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.rejectReason)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rejectReason);
                deltas = AttributeEngine.add(deltas, Engine.instance._rejectReason.delta(_rejectReason, that._rejectReason, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.text)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.text);
                deltas = AttributeEngine.add(deltas, Engine.instance._text.delta(_text, that._text, algorithm, context));
            }
        }
        return deltas;
    }

    //
    //  Engine
    //

    public static class Engine extends ClassEngine {

        //
        //  Engines for RejectManualTreatmentType instances.
        //

        public static final Engine instance = new Engine(RejectManualTreatmentType.class, false, false);

        //
        //  Attribute engines.
        //

        public AttributeEngine<Attributes> _rejectReason;
        /**
         * Both attribute engines are assigned in initialise and remain null before it runs.
         */
        public AttributeEngine<Attributes> _text;

        //
        //  Construction.
        //

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        //
        //	Initialisation
        //

        /**
         * Initialise the class engine.
         */
        @Override
        protected void initialise() {

            // The superclass initialisation runs first, before the attribute engines are built.
            super.initialise();

            // One affectingContexts set is shared by both attribute engines, while each gets its
            // own empty contextual maps, so no context override is set up for either attribute.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // The reject reason is validated and compared through the RejectReason enum engine.
            defaultEngine = new EnumTypeEngine(RejectReason.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _rejectReason = new AttributeEngine<Attributes>(Attributes.rejectReason, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Text is handled by a plain IEM string engine built with null and false for its
            // remaining settings.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _text = new AttributeEngine<Attributes>(Attributes.text, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        //
        //  ClassEngine
        //

        @Override
        public RejectManualTreatmentType create() {
            // Returns an instance whose reason and text are both null.
            return new RejectManualTreatmentType();
        }
    }
}
