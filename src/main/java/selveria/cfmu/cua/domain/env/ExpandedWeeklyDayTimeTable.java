/*
 * Models a weekly day time pattern bounded by a period time frame, as two attributes, each handled
 * by its own AttributeEngine on the static Engine.instance. deepEquals, validation, deep copy and
 * delta each walk both attributes in the same order: pattern, then frame. Public overloads without
 * a context create a fresh IEM context, and the validate overloads that take no version use
 * 24.0.0. validate and delta mark visited objects in their context so that a repeated or cyclic
 * reference is answered from stored details. The class is concrete, so its engine creates empty
 * instances, which the setters or deepCopyAttributes then fill.
 */
package selveria.cfmu.cua.domain.env;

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
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.WeeklyDayPeriod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ExpandedWeeklyDayTimeTable
        implements ModelClass {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_env_ExpandedWeeklyDayTimeTable";
    /**
     * Both attributes stay null until set or deep-copied, and validation, copy and delta pass them
     * to their attribute engines as they are.
     */
    private WeeklyDayPeriod _timePattern;
    private Period _timeFrame;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The instance itself is its delta identity.
        return this;
    }

    /**
     * Ignores invokerClass and returns TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public ExpandedWeeklyDayTimeTable() {
    }

    public void setTimePattern(WeeklyDayPeriod _timePattern) {
        this._timePattern = _timePattern;
    }

    public WeeklyDayPeriod getTimePattern() {
        return _timePattern;
    }

    public void setTimeFrame(Period _timeFrame) {
        this._timeFrame = _timeFrame;
    }

    public Period getTimeFrame() {
        return _timeFrame;
    }

    @Override
    public int hashCode() {
        // All instances hash to 0, which keeps hashCode consistent with the field-based equals
        // whatever the attributes hold.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Null and anything that is not a ComplexModelObject are unequal; otherwise deepEquals
        // decides under a fresh IEM equals context.
        if(o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Uses the DEFAULT validation context with the given role and the IEM model type.
        return (ClassTypeValidationError) validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ExpandedWeeklyDayTimeTable copy() {
        // Makes a deep copy under a fresh IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same object gives true at once. Otherwise both attributes must match, and the &&
        // skips the time frame once the patterns differ.
        boolean equals = this == o;
        if(!equals && o instanceof ExpandedWeeklyDayTimeTable) {
            ExpandedWeeklyDayTimeTable that = (ExpandedWeeklyDayTimeTable) o;
            equals = Engine.instance._timePattern.deepEquals(this._timePattern, that._timePattern, context) &&
                    Engine.instance._timeFrame.deepEquals(this._timeFrame, that._timeFrame, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // The object itself is the visited key, so a later visit within the same context returns
        // the stored error instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so a reference back to it
            // reached while validating its attributes takes the cached branch instead of
            // recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result, null included, for later visits.
            context.setVisitedDetails(this, error);
        }
        return error;

    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy is always true here, so an unsupported-version error appears only if a
        // subclass overrides it.
        if(!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are collected whatever the version result was. ClassTypeEngine.add
        // merges them with that result under this type id, and the element and string-keyed error
        // slots stay null.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        error = (ClassTypeValidationError) ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // errors starts as null, and each AttributeEngine.add returns the list to carry forward;
        // the pattern is checked before the frame.
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors, Engine.instance._timePattern.validate(this._timePattern, context, version));
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors, Engine.instance._timeFrame.validate(this._timeFrame, context, version));

        return errors;
    }

    @Override
    public ExpandedWeeklyDayTimeTable deepCopy(CopyContext context) {
        // deepCopyAttributes is protected and takes the target as an argument, so it fills
        // whatever instance its caller creates.
        ExpandedWeeklyDayTimeTable copy = new ExpandedWeeklyDayTimeTable();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ExpandedWeeklyDayTimeTable copy, CopyContext context) {
        // Each attribute is copied through its engine with the shared context, and the casts rely
        // on the engines returning the attribute's own type.
        copy._timePattern = (WeeklyDayPeriod) Engine.instance._timePattern.deepCopy(this._timePattern, context);
        copy._timeFrame = (Period) Engine.instance._timeFrame.deepCopy(this._timeFrame, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already marked visited in this context returns whatever details were stored for
        // it.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other gives a null-delta with left false and right true, and no attributes
            // are compared.
            if(o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on equal type ids meaning that o is an
                // ExpandedWeeklyDayTimeTable. A null attribute list leaves delta null, meaning no
                // difference was reported.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ExpandedWeeklyDayTimeTable) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // Converts the list into the array the delta carries, tagged with this type
                    // id.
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

    protected List<AttributeDelta> deltaAttributes(ExpandedWeeklyDayTimeTable that, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // A policy for this type id narrows which attributes are compared; with none, both are
        // compared using the default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy("_env_ExpandedWeeklyDayTimeTable");

        if(classPolicy == null) {
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._timePattern.delta(this._timePattern, that._timePattern,  context));
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._timeFrame.delta(this._timeFrame, that._timeFrame,  context));
        }
        else {
            // Each attribute is compared only if the policy lists it, using the algorithm the
            // policy gives, so a policy listing neither leaves the result null.
            if(classPolicy.containsAttribute(Attributes.timePattern)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timePattern);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._timePattern.delta(this._timePattern, that._timePattern, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.timeFrame)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeFrame);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._timeFrame.delta(this._timeFrame, that._timeFrame, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attribute names used as keys by delta policies and attribute engines; each is supported in
     * every version.
     */
    public static enum Attributes implements Versioned {
        timePattern,
        timeFrame;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            boolean supported = true;
            return supported;
        }
    }

    /**
     * Every version is supported, so validateClass adds no unsupported-version error for this
     * class itself.
     */
    public boolean isSupportedBy(NMVersion version) {
        boolean supported = true;
        return supported;
    }

    /**
     * Holds one AttributeEngine per attribute, which the instance methods above reach through the
     * static instance.
     */
    public static class Engine
            extends ClassEngine {

        /**
         * Registered as neither abstract nor final.
         */
        public static final Engine instance = new Engine(ExpandedWeeklyDayTimeTable.class, false, false);

        public AttributeEngine<Attributes> _timePattern;
        public AttributeEngine<Attributes> _timeFrame;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // This one affecting-context set is passed to both attribute engines, while each
            // attribute gets its own newly made maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // The time pattern is handled as a class type by the WeeklyDayPeriod engine, with no
            // per-context engine or optionality entries.
            TypeEngine defaultEngine = new ClassTypeEngine(WeeklyDayPeriod.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._timePattern = new AttributeEngine<Attributes>(Attributes.timePattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The time frame is built the same way with the Period engine, reusing the local
            // variables with new maps.
            defaultEngine = new ClassTypeEngine(Period.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._timeFrame = new AttributeEngine<Attributes>(Attributes.timeFrame, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


        }

        public ExpandedWeeklyDayTimeTable create() {
            // Returns an empty instance with both attributes null.
            return new ExpandedWeeklyDayTimeTable();
        }

    }
}
