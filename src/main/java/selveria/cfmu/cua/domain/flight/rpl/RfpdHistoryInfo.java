/*
 * RfpdHistoryInfo is a model object with four attributes: an event type, a creation time, an
 * operator and a detail. Equality, copying, validation and delta computation all work the same
 * way: each attribute is handed in fixed order to its AttributeEngine, held on the shared
 * Engine.instance singleton. Validation and delta record each object or object pair in their
 * context, so a pass reuses the result instead of walking the object again. The short overloads
 * build a fresh IEM context and use CURRENT_VERSION, then forward to the full forms.
 */
package selveria.cfmu.cua.domain.flight.rpl;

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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RfpdHistoryInfo implements ModelClass {
    private static final long serialVersionUID = 1L;

    /**
     * Identifier that typeId() reports and that deltaAttributes uses to look up a class-specific
     * delta policy. In delta(), a type mismatch is detected by comparing against it.
     */
    public static final String TYPE_ID = "_flight_rpl_RfpdHistoryInfo";


    /**
     * Plain string with no format checks of its own; its StringTypeEngine in Engine.initialise is
     * built with null for every parameter.
     */
    private String _eventType;


    /**
     * Reference to Class DateTime
     */
    private DateTime _creationTime;


    /**
     * Reference to Primitive String
     */
    private String _operator;


    /**
     * Reference to Primitive String
     */
    private String _detail;


    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so two distinct instances with equal
     * attributes still have different delta ids.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setEventType(String _eventType) {
        this._eventType = _eventType;
    }

    public String getEventType() {
        return _eventType;
    }

    /**
     * The DateTime is stored as given; to get an independent value, use copy() or deepCopy.
     */
    public void setCreationTime(DateTime _creationTime) {
        this._creationTime = _creationTime;
    }

    public DateTime getCreationTime() {
        return _creationTime;
    }

    public void setOperator(String _operator) {
        this._operator = _operator;
    }

    public String getOperator() {
        return _operator;
    }

    public void setDetail(String _detail) {
        this._detail = _detail;
    }

    public String getDetail() {
        return _detail;
    }

    /**
     * Every instance returns 0, whatever its attributes hold. This keeps hashCode consistent with
     * deepEquals, because equal objects always share a hash.
     */
    public int hashCode() {
        int code = 0;

        return code;
    }

    /**
     * Any argument that is not a ComplexModelObject is unequal at once. Otherwise the comparison
     * goes to deepEquals with a fresh IEM EqualsContext, which in turn fails for anything that is
     * not an RfpdHistoryInfo.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Default version for the overloads that take no NMVersion; it is built from the int array 24,
     * 0, 0.
     */
    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * A fresh DeltaContext per call means visited pairs are tracked only within this one
     * comparison.
     */
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * The cast holds because deepCopy always builds a new RfpdHistoryInfo.
     */
    public RfpdHistoryInfo copy() {
        return (RfpdHistoryInfo) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // An identity match returns true without consulting any attribute engine.
        boolean equals = this == o;
        if (!equals) {
            if (o instanceof RfpdHistoryInfo) {
                RfpdHistoryInfo that = (RfpdHistoryInfo) o;

                // The && chain stops at the first differing attribute, in the order eventType,
                // creationTime, operator, detail. For example, if the event types differ, the
                // DateTime comparison never runs.
                equals = Engine.instance._eventType.deepEquals(_eventType, that._eventType, context) &&
                        Engine.instance._creationTime.deepEquals(_creationTime, that._creationTime, context) &&
                        Engine.instance._operator.deepEquals(_operator, that._operator, context) &&
                        Engine.instance._detail.deepEquals(_detail, that._detail, context);
            }
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // An object already seen in this context gets its stored result back, so shared or cyclic
        // references are not validated twice.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so a re-entry during its own
            // validation takes the branch above instead of recursing again. The result is stored
            // only after validation finishes.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for any version, so in this class error is still null at this
        // point.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // The class-level error and the attribute errors are merged by ClassTypeEngine.add under
        // this type's id. No element errors or contextual errors are supplied, so both are passed
        // as null.
        return (ClassTypeValidationError) ClassTypeEngine.add(typeId(), error, (List<AttributeValidationError>) attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null, and each AttributeEngine.add call returns the value to carry
        // forward. Keep the reassignment on every line, or errors from earlier attributes are
        // lost.
        List<AttributeValidationError> errors = null;

        errors = (List<AttributeValidationError>) AttributeEngine.add(errors, (AttributeValidationError) Engine.instance._eventType.validate(_eventType, context, version));
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors, (AttributeValidationError) Engine.instance._creationTime.validate(_creationTime, context, version));
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors, (AttributeValidationError) Engine.instance._operator.validate(_operator, context, version));
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors, (AttributeValidationError) Engine.instance._detail.validate(_detail, context, version));

        return errors;
    }

    /**
     * The copy starts with every attribute null, and deepCopyAttributes then fills each one in
     * through its engine, sharing the one context.
     */
    public RfpdHistoryInfo deepCopy(CopyContext context) {
        RfpdHistoryInfo copy = new RfpdHistoryInfo();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RfpdHistoryInfo copy, CopyContext context) {
        // Each cast matches the field type, because every attribute engine is built in
        // Engine.initialise for exactly that type.
        copy._eventType = (java.lang.String) Engine.instance._eventType.deepCopy(_eventType, context);
        copy._creationTime = (selveria.cfmu.cua.domain.DateTime) Engine.instance._creationTime.deepCopy(_creationTime, context);
        copy._operator = (java.lang.String) Engine.instance._operator.deepCopy(_operator, context);
        copy._detail = (java.lang.String) Engine.instance._detail.deepCopy(_detail, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The visited key is the (this, o) pair, not this alone, so comparing one object with two
        // different partners gives two separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null partner yields a delta with only a null flag: FALSE on the left, because this
            // is never null, and TRUE on the right.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // When the type ids differ, only the two type ids are recorded and no attributes
                // are compared. This check must come before the cast below.
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((RfpdHistoryInfo) o, context);
                    {
                        // A null list means no attribute differed, so delta stays null and the
                        // method returns null for equal objects.
                        if (attributeDeltaList != null) {
                            delta = new ClassTypeDelta();
                            delta.setTypeId(typeId());
                            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                            attributeDeltaList.toArray(attributeDeltas);
                            delta.setAttributeDeltas(attributeDeltas);
                        }
                    }
                }
            }
            // A delta is stored in the context only when one was produced; the pair is marked
            // visited either way.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RfpdHistoryInfo that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy for TYPE_ID, all four attributes are compared with their default
        // algorithms. With a policy, only the attributes it names are compared, each with the
        // algorithm the policy assigns. For example, a policy naming only operator and detail
        // yields at most two attribute deltas.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, (AttributeDelta) Engine.instance._eventType.delta(_eventType, that._eventType, context));
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, (AttributeDelta) Engine.instance._creationTime.delta(_creationTime, that._creationTime, context));
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, (AttributeDelta) Engine.instance._operator.delta(_operator, that._operator, context));
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, (AttributeDelta) Engine.instance._detail.delta(_detail, that._detail, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.eventType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eventType);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, (AttributeDelta) Engine.instance._eventType.delta(_eventType, that._eventType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.creationTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.creationTime);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, (AttributeDelta) Engine.instance._creationTime.delta(_creationTime, that._creationTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.operator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.operator);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, (AttributeDelta) Engine.instance._operator.delta(_operator, that._operator, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.detail)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.detail);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, (AttributeDelta) Engine.instance._detail.delta(_detail, that._detail, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Enumeration of the attributes of this class and their NM version of implementation
     */
    public enum Attributes implements Versioned {
        eventType,
        creationTime,
        operator,
        detail;

        /**
         * Each of the four constants returns true for any version, including null, because the
         * version is never read. The default branch is reached by none of them.
         */
        public boolean isSupportedBy(NMVersion version) {
            switch (this) {
                case eventType:
                    return true;
                case creationTime:
                    return true;
                case operator:
                    return true;
                case detail:
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * The class is treated as supported by every version, so validateClass never records an
     * unsupported-version error.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {
        /**
         * Single shared engine through which every RfpdHistoryInfo instance reaches its attribute
         * engines. It is registered as neither abstract nor final.
         */
        public static final Engine instance = new Engine(RfpdHistoryInfo.class, false, false);
        /**
         * These four fields are assigned only in initialise and stay null until it has run. Every
         * equals, copy, validate and delta call dereferences them.
         */
        public AttributeEngine<Attributes> _eventType;
        public AttributeEngine<Attributes> _creationTime;
        public AttributeEngine<Attributes> _operator;
        public AttributeEngine<Attributes> _detail;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            // The base class is initialised first, before the attribute engines are built.
            super.initialise();
            // One set is shared by all four attribute engines, unlike the contextual maps, which
            // are created separately for each attribute.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // The default engine for eventType; its contextual engine and optionality maps
                // start empty, so the default engine is the only one it has.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _eventType = new AttributeEngine(Attributes.eventType, true,
                        defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                // creationTime is validated, copied and compared through DateTime's own engine,
                // wrapped as a class-type engine, rather than as a string.
                TypeEngine creationTimeDefaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> creationTimeContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> creationTimeContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _creationTime = new AttributeEngine(Attributes.creationTime, true,
                        creationTimeDefaultEngine, creationTimeContextualEngines, creationTimeContextualOptionality, affectingContexts);
                TypeEngine operatorDefaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> operatorContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> operatorContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _operator = new AttributeEngine(Attributes.operator, true,
                        operatorDefaultEngine, operatorContextualEngines, operatorContextualOptionality, affectingContexts);
                TypeEngine detailDefaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> detailContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> detailContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _detail = new AttributeEngine(Attributes.detail, true,
                        detailDefaultEngine, detailContextualEngines, detailContextualOptionality, affectingContexts);
            }
        }

        /**
         * Returns a new instance with all four attributes null.
         */
        public RfpdHistoryInfo create() {
            return new RfpdHistoryInfo();
        }
    }
}
