/*
 * Holds one SAFA message template, made of its template type, last-update information and an array
 * of text lines, and plugs it into the exchange-model engine so that it can be compared, copied,
 * validated and diffed. Each deep operation walks the three attributes in the fixed order type,
 * lastUpdate, texts and hands each value to the matching AttributeEngine held by the shared
 * Engine.instance singleton. Validation and delta calls record each visited object or object pair
 * in their context, so shared or cyclic references are handled once and later visits reuse the
 * stored result. With no arguments, the short overloads use an IEM context and version 24.0.0.
 */
package selveria.cfmu.flight.iem.safa;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.cua.domain.LastUpdate;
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

public class MessageTemplate implements ModelClass {

    private static final long serialVersionUID = 1L; 

    /**
     * Returned by typeId(); delta compares it with the other object's typeId(), and
     * deltaAttributes uses it to look up a class delta policy.
     */
    public static final String TYPE_ID = "flight_safa_MessageTemplate";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so IdentityPair keys are built from
     * instances and not from attribute values.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    public void setType(final MessageTemplateType _type) {
        this._type = _type;
    }

    public MessageTemplateType getType() {
        return _type;
    }

    public void setLastUpdate(final LastUpdate _lastUpdate) {
        this._lastUpdate = _lastUpdate;
    }

    public LastUpdate getLastUpdate() {
        return _lastUpdate;
    }

    public void setTexts(final String[] _texts) {
        this._texts = _texts;
    }

    public String[] getTexts() {
        return _texts;
    }

    /**
     * A constant hash stays consistent with the deep, value-based equals below, at the cost of
     * putting every instance in one hash bucket.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Any object that is not a ComplexModelObject, null included, is unequal; all others go to
     * deepEquals with a fresh IEM context.
     */
    public final boolean equals(final Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Used by the overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(final String role,
                                                   final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Unlike the role-based overloads, this one is not final, so a subclass may override it.
     */
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Starts a delta with a fresh IEM context, so no visited pairs or policies carry over from
     * earlier calls.
     */
    public final ClassTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public MessageTemplate copy() {
        return (MessageTemplate)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identity is checked first; after that only another MessageTemplate can be equal, so any
     * other ComplexModelObject gives false.
     */
    public boolean deepEquals(final ComplexModelObject o,
                              final EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof MessageTemplate) {
            MessageTemplate that = (MessageTemplate) o;
            // Each later comparison is skipped as soon as an earlier attribute differs.
            equals = (Engine.instance._type).deepEquals(this._type, that._type, context);
            equals = equals && (Engine.instance._lastUpdate).deepEquals(this._lastUpdate, that._lastUpdate, context);
            equals = equals && (Engine.instance._texts).deepEquals(this._texts, that._texts, context);
        }
        return equals;
    }

    /**
     * The visited check makes this memoised per context: a repeat visit returns the stored error,
     * which may be null, without validating again.
     */
    public ClassTypeValidationError validate(final ValidateContext context,
                                             final NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked before validateClass runs, so a reference back to it during
            // attribute validation takes the visited branch instead of recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines a version error with the attribute errors through ClassTypeEngine.add, tagged with
     * this type id.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy always returns true here, so this branch only matters if a subclass
        // overrides it.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class has no element-level or extra validation errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Starts from a null list and lets AttributeEngine.add fold in the result from each attribute
     * engine.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                              final NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._type.
                validate(_type, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._lastUpdate.
                validate(_lastUpdate, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._texts.
                validate(_texts, context, version));
        return errors;
    }

    /**
     * Creates an empty instance, then fills it through deepCopyAttributes, which subclasses can
     * extend.
     */
    public MessageTemplate deepCopy(final CopyContext context) {
        MessageTemplate copy = new MessageTemplate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Each attribute engine copies its own value, and the result is cast back to the field type.
     */
    protected void deepCopyAttributes(final MessageTemplate copy,
                                      final CopyContext context) {
        copy._type = (MessageTemplateType)Engine.instance._type.
                deepCopy(_type, context);
        copy._lastUpdate = (LastUpdate)Engine.instance._lastUpdate.
                deepCopy(_lastUpdate, context);
        copy._texts = (String[])Engine.instance._texts.
                deepCopy(_texts, context);
    }

    /**
     * The result describes how o differs from this object; a null result means the attribute
     * comparison found no difference.
     */
    public ClassTypeDelta delta(final ModelObject o,
                                final DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair seen before in this context returns its stored delta, which stops endless
        // recursion on cyclic references.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
        context.setVisited(identityPair);
        // Left FALSE and right TRUE mark this side as non-null and the other side as null.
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
            List<AttributeDelta> attributeDeltaList = deltaAttributes((MessageTemplate)o, context);
            // A null list means no attribute reported a difference, so delta stays null.
            if (attributeDeltaList != null) {
                delta = new ClassTypeDelta();
                delta.setTypeId(typeId());
                AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                attributeDeltaList.toArray(attributeDeltas);
                delta.setAttributeDeltas(attributeDeltas);
            }
        }
        // Only a non-null delta is stored as the pair's details.
        if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
        }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final MessageTemplate that,
                                                   final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy, all three attributes are compared; with one, only the attributes it
        // lists, each with its own algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(MessageTemplate.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(_lastUpdate, that._lastUpdate, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._texts.delta(_texts, that._texts, context));
        } else {
            // Each listed attribute is diffed with the algorithm the policy gives for it;
            // attributes left out of the policy are not compared.
            if (classPolicy.containsAttribute(Attributes.type)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type); 
                deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.lastUpdate)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate); 
                deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(_lastUpdate, that._lastUpdate, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.texts)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.texts); 
                deltas = AttributeEngine.add(deltas, Engine.instance._texts.delta(_texts, that._texts, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * All three fields may be null; each attribute engine receives the raw value, null included.
     */
    private MessageTemplateType _type;
    private LastUpdate _lastUpdate;
    private String[] _texts;

    /**
     * The constant names are the keys a ClassDeltaPolicy uses to pick attributes and their
     * algorithms.
     */
    public static enum Attributes implements Versioned {

        type, lastUpdate, texts;

        /**
         * Every attribute is accepted in every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * The class-level engine that builds and holds one AttributeEngine per attribute.
     */
    public static class Engine extends ClassEngine {

        /**
         * Registered as not abstract and not final.
         */
        public static final Engine instance
            = new Engine(MessageTemplate.class, false, false);

        public AttributeEngine<Attributes> _type;
        public AttributeEngine<Attributes> _lastUpdate;
        public AttributeEngine<Attributes> _texts;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * The three attribute engines share the same affectingContexts set, but each one gets its
         * own empty contextual engine and optionality maps.
         */
        protected void initialise() {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts
                    = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // type values are handled by an enum engine built on the MessageTemplateType engine.
            TypeEngine defaultEngine = new EnumTypeEngine(MessageTemplateType.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines
                    = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality
                    = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _type = new AttributeEngine(Attributes.type, true,
                        defaultEngine, contextualEngines, contextualOptionality,
                        affectingContexts);
            // lastUpdate values are handled by a class engine built on the LastUpdate engine.
            defaultEngine = new ClassTypeEngine(LastUpdate.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _lastUpdate = new AttributeEngine(Attributes.lastUpdate, true,
                        defaultEngine, contextualEngines, contextualOptionality,
                        affectingContexts);
            // texts values are handled by an array engine whose element type is an IEM string
            // engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            // The second argument is false here, while type and lastUpdate pass true.
            _texts = new AttributeEngine(Attributes.texts, false,
                        defaultEngine, contextualEngines, contextualOptionality,
                        affectingContexts);
        }

        /**
         * Returns a new instance with all three attributes null.
         */
        public MessageTemplate create() {
            return new MessageTemplate();
        }
    }
}
