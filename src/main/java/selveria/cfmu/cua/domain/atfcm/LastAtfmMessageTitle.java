/*
 * Holds one model record pairing a SentOrReceived value with an AtfmMessageTitle, and gives it
 * deep equality, copy, validation and delta comparison through the shared model engine. Each of
 * those operations hands both attributes, in the same order, to the matching AttributeEngine held
 * by the singleton Engine, whose initialise step builds those engines. Validation and delta
 * memoise their results in the context they are given, so a graph that reaches the same object or
 * object pair again reuses the stored result instead of recursing. The convenience overloads build
 * a fresh IEM context and, where none is passed, use CURRENT_VERSION.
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

public class LastAtfmMessageTitle implements ModelClass {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_LastAtfmMessageTitle";

    private SentOrReceived _sentOrReceived;
    private AtfmMessageTitle _messageTitle;

    public LastAtfmMessageTitle() {
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // Delta identity is the object itself, so two distinct instances are always treated as
        // different delta subjects even when their fields match.
        return this;
    }

    /**
     * The invoker class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setSentOrReceived(SentOrReceived _sentOrReceived) {
        this._sentOrReceived = _sentOrReceived;
    }

    public SentOrReceived getSentOrReceived() {
        return _sentOrReceived;
    }

    public void setMessageTitle(AtfmMessageTitle _messageTitle) {
        this._messageTitle = _messageTitle;
    }

    public AtfmMessageTitle getMessageTitle() {
        return _messageTitle;
    }

    @Override
    public int hashCode() {
        // A constant keeps equal objects on equal hash codes whatever their fields, since equality
        // is deep and the fields are mutable; hash-based collections put every instance in one
        // bucket.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Null and any object that is not a ComplexModelObject fail the instanceof test and give
        // false; everything else goes to deepEquals with a new IEM context.
        if(o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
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
    public LastAtfmMessageTitle copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits; otherwise the other object must be a LastAtfmMessageTitle, and
        // the two fields are compared in order, stopping at the first mismatch.
        boolean equals = this == o;
        if(!equals && o instanceof LastAtfmMessageTitle) {
            LastAtfmMessageTitle that = (LastAtfmMessageTitle)o;
            equals = Engine.instance._sentOrReceived.deepEquals(_sentOrReceived, that._sentOrReceived, context) &&
                    Engine.instance._messageTitle.deepEquals(_messageTitle, that._messageTitle, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The visited check lets a cyclic or shared graph validate each object once; a repeat
        // visit returns the details stored on the first pass.
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            // Stored after validateClass returns, so later visits to this object get the same
            // error or null.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // In this class isSupportedBy returns true for every version, so error stays null here
        // unless a subclass overrides it.
        if(!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or keyed validation errors exist for this class, so null is passed for
        // both; ClassTypeEngine.add merges the type id, the version error and the attribute
        // errors.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts null and is grown by AttributeEngine.add, one attribute at a time, sentOrReceived
        // first.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._sentOrReceived.validate(_sentOrReceived, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._messageTitle.validate(_messageTitle, context, version));
        return errors;
    }

    @Override
    public LastAtfmMessageTitle deepCopy(CopyContext context) {
        // The copy starts empty and takes each field from the attribute engine's deepCopy, which
        // receives the same CopyContext for both fields.
        LastAtfmMessageTitle copy = new LastAtfmMessageTitle();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(LastAtfmMessageTitle copy, CopyContext context) {
        copy._sentOrReceived = (SentOrReceived) Engine.instance._sentOrReceived.deepCopy(_sentOrReceived, context);
        copy._messageTitle = (AtfmMessageTitle) Engine.instance._messageTitle.deepCopy(_messageTitle, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Pairs are keyed by identity, so comparing the same two objects again within one
        // DeltaContext reuses the stored result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side yields only a null delta: left false says this side is present,
            // right true says the other is null.
            if(o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if(!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Matching type ids are taken to mean o is a LastAtfmMessageTitle; if no attribute
                // reports a difference the list is null and delta stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((LastAtfmMessageTitle) o, context);
                if(attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as visited details; a pair with no difference is
            // still marked visited but stores nothing.
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(LastAtfmMessageTitle that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // With no policy for this type, both attributes are compared by their default algorithm.
        // With a policy, only the attributes it lists are compared, each by the algorithm it
        // names; for example a policy listing just messageTitle ignores any sentOrReceived
        // difference.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if(classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._sentOrReceived.delta(_sentOrReceived, that._sentOrReceived, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._messageTitle.delta(_messageTitle, that._messageTitle, context));
        } else {
            if(classPolicy.containsAttribute(Attributes.sentOrReceived)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sentOrReceived);
                deltas = AttributeEngine.add(deltas, Engine.instance._sentOrReceived.delta(_sentOrReceived, that._sentOrReceived, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.messageTitle)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.messageTitle);
                deltas = AttributeEngine.add(deltas, Engine.instance._messageTitle.delta(_messageTitle, that._messageTitle, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * These constants name the attributes; the delta policy looks them up, and each
     * AttributeEngine is built with one of them.
     */
    public enum Attributes implements Versioned {
        sentOrReceived,
        messageTitle;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Singleton engine, not abstract and not final, that carries one AttributeEngine per
     * attribute; the instance methods above reach the attributes only through it.
     */
    public static class Engine extends ClassEngine {
        public static final Engine instance = new Engine(LastAtfmMessageTitle.class, false, false);

        /**
         * Both fields stay null until initialise assigns them.
         */
        public AttributeEngine<Attributes> _sentOrReceived;
        public AttributeEngine<Attributes> _messageTitle;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // The affectingContexts set is shared by both attribute engines, while each attribute
            // gets its own empty contextual engine and optionality maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // sentOrReceived is checked by an enum type engine over SentOrReceived; no contextual
            // overrides are registered.
            TypeEngine defaultEngine = new EnumTypeEngine(SentOrReceived.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _sentOrReceived = new AttributeEngine<Attributes>(LastAtfmMessageTitle.Attributes.sentOrReceived, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The local variables are reassigned rather than cleared, so the maps already handed
            // to the first attribute engine are left untouched.
            defaultEngine = new EnumTypeEngine(AtfmMessageTitle.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _messageTitle = new AttributeEngine<Attributes>(LastAtfmMessageTitle.Attributes.messageTitle, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public LastAtfmMessageTitle create() {
            // Gives a new instance with both fields null, the same as the public constructor.
            return new LastAtfmMessageTitle();
        }
    }

}
