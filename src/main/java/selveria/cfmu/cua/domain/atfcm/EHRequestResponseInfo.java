/*
 * Holds a yes/no/nil status and two text fields, and hands equality, validation, copying and delta
 * computation to per-attribute engines held by the static Engine.instance. Each operation walks
 * the attributes in the same order (generalInterest, responseText, internalComment) and passes its
 * context down to those engines. Validation and delta mark objects as visited in their context and
 * cache the result, so a second visit returns the stored result instead of recomputing. The engine
 * fields are only assigned in Engine.initialise, so until that runs they are null and any
 * operation that uses them fails. The short overloads build a default IEM context and, for
 * validation, use version 24.0.0.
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * This class represents the Exchange Header Request Response Information edit field set.
 */
public class EHRequestResponseInfo implements ModelClass {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_EHRequestResponseInfo";
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself is its delta identity, so two field-equal objects are still distinct
     * delta ids.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored; every caller gets the same type id.
     */
    public String typeId(Class<?> invokerClass) {
        return TYPE_ID;
    }

    private StatusYesNoNil _generalInterest;
    public void setGeneralInterest(StatusYesNoNil generalInterest) {
        _generalInterest = generalInterest;
    }
    public StatusYesNoNil getGeneralInterest() {
        return _generalInterest;
    }
    private String _responseText;
    public void setResponseText(String responseText) {
        _responseText = responseText;
    }
    public String getResponseText() {
        return _responseText;
    }
    private String _internalComment;
    public void setInternalComment(String internalComment) {
        _internalComment = internalComment;
    }
    public String getInternalComment() {
        return _internalComment;
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with the field-based equals even after the mutable
        // fields change, at the cost of every instance sharing one hash value.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Any ComplexModelObject passes this check, but deepEquals then yields true only for the
        // same reference or another EHRequestResponseInfo with equal attributes; null fails
        // instanceof and gives false.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }
    /**
     * This version is applied by the overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds an IEM context with the default validation context and the given role, then
        // follows the full visited-tracking path.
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
        return delta(o, new DeltaContext (ExchangeModelType.IEM));
    }

    @Override
    public EHRequestResponseInfo copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The identity check skips the attribute comparison; the && chain below stops at the first
        // attribute that differs.
        boolean equals = (this == o);
        if (!equals) {
            if (o instanceof EHRequestResponseInfo) {
                EHRequestResponseInfo that = (EHRequestResponseInfo) o;
                equals = Engine.instance._generalInterest.deepEquals(
                      this._generalInterest, that._generalInterest, context) &&
                  Engine.instance._responseText.deepEquals(
                      this._responseText, that._responseText, context) &&
                  Engine.instance._internalComment.deepEquals(
                      this._internalComment, that._internalComment, context);
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError dv = null;
        // Marking the object visited before validateClass runs keeps a nested validation that
        // reaches this object again from recursing forever; later visits reuse the stored details.
        if (context.wasVisited(this)) {
            dv = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            dv = validateClass(context, version);
            context.setVisitedDetails(this, dv);
        }
        return dv;
    } // validate(ValidateContext, NMVersion)

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError ve = null;
        // isSupportedBy always returns true here, so no version error is ever created and ve stays
        // null.
        if (!isSupportedBy(version)) {
            ve = new ClassTypeValidationError();
            ve.setUnsupportedVersion(version.format(3));
        }
        // Only attribute errors and the version error feed the merge; the element and per-context
        // error inputs are always null for this class.
        List<AttributeValidationError> ave = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        ve = ClassTypeEngine.add(typeId(), ve, ave, emElementErrorsStr, validationErrorsStr);
        return ve;
    } // validateClass(ValidateContext, NMVersion)

    private List<AttributeValidationError> validateAttributes(
        ValidateContext context, NMVersion version) {
        // The list starts null and each add call returns the list to pass to the next one.
        List<AttributeValidationError> ave = null;
        ave = AttributeEngine.add(ave, Engine.instance._generalInterest.validate(_generalInterest, context, version));
        ave = AttributeEngine.add(ave, Engine.instance._responseText.validate(_responseText, context, version));
        ave = AttributeEngine.add(ave, Engine.instance._internalComment.validate(_internalComment, context, version));
        return ave;
    }

    @Override
    public EHRequestResponseInfo deepCopy(CopyContext context) {
        // Each field is copied through its attribute engine, and the casts rely on that engine
        // returning the same type it was given.
        EHRequestResponseInfo copy = new EHRequestResponseInfo();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(EHRequestResponseInfo copy, CopyContext context) {
        copy._generalInterest =
                (StatusYesNoNil)Engine.instance._generalInterest.deepCopy(_generalInterest, context);
        copy._responseText =
                (String)Engine.instance._responseText.deepCopy(_responseText, context);
        copy._internalComment =
                (String)Engine.instance._internalComment.deepCopy(_internalComment, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visited state is keyed by the (this, o) pair, so the same object compared against
        // different partners gets separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Comparing with null records a null delta with left false and right true; no
            // attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((EHRequestResponseInfo) o, context);
                // A null list leaves delta null, which the caller receives as no difference.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(EHRequestResponseInfo that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy for this type id all three attributes are compared with their default
        // algorithm; with one, only the attributes the policy lists are compared, each with the
        // algorithm the policy names for it.
        ClassDeltaPolicy classPolicy = context.getPolicy(EHRequestResponseInfo.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._generalInterest.delta(this._generalInterest, that._generalInterest, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._responseText.delta(this._responseText, that._responseText, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._internalComment.delta(this._internalComment, that._internalComment, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.generalInterest)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.generalInterest);
                deltas = AttributeEngine.add(deltas, Engine.instance._generalInterest.delta(this._generalInterest, that._generalInterest, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.responseText)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.responseText);
                deltas = AttributeEngine.add(deltas, Engine.instance._responseText.delta(this._responseText, that._responseText, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.internalComment)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.internalComment);
                deltas = AttributeEngine.add(deltas, Engine.instance._internalComment.delta(this._internalComment, that._internalComment, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * These constants are the keys used by delta policies and by the attribute engines; every one
     * reports support for any version.
     */
    public enum Attributes implements Versioned {
        generalInterest,
        responseText,
        internalComment;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    } // Attributes

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {

        /**
         * Created with isAbstract and isFinal both false.
         */
        public static final Engine instance = new Engine(EHRequestResponseInfo.class, false, false);

        public AttributeEngine<Attributes> _generalInterest;
        public AttributeEngine<Attributes> _responseText;
        public AttributeEngine<Attributes> _internalComment;
        // End of attributes

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // This single set is shared by all three attribute engines, while each attribute gets
            // its own fresh, empty contextual engine and optionality maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;


            // generalInterest is checked as a StatusYesNoNil enum; responseText and
            // internalComment both use the same description typedef engine.
            defaultEngine = new EnumTypeEngine(StatusYesNoNil.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _generalInterest = new AttributeEngine<Attributes>(Attributes.generalInterest, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(VarAlphanumericLowerCaseDescriptionEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _responseText = new AttributeEngine<Attributes>(Attributes.responseText, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(VarAlphanumericLowerCaseDescriptionEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _internalComment = new AttributeEngine<Attributes>(Attributes.internalComment, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        } // initialise()

        @Override
        public EHRequestResponseInfo create() {
            return new EHRequestResponseInfo();
        }
    } // Engine

}
