/*
 * Holds three optional attributes, a day-period array, a period and an altitude range, and
 * implements equality, validation, copying and diffing through a shared Engine. The Engine builds
 * one attribute engine per field in initialise, and every instance operation delegates each field
 * to its attribute engine in declaration order. Validation and delta results are memoised in the
 * passed context per object or identity pair, so shared or cyclic object graphs are visited once.
 * The one-argument entry points create IEM contexts and default the version to CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fields stay null until set, and setters store the passed array or object without copying it.
 */
public class VLWeeklyDayTimeTable implements ModelClass {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_VLWeeklyDayTimeTable";

    private WeeklyDayPeriod[] _timePattern;
    private Period _timeFrame;
    private AltitudeRange _altitudeRange;

    /**
     * Attribute keys used by the Engine and by delta policies; every key reports support for every
     * version.
     */
    public static enum Attributes implements Versioned {
        timePattern,
        timeFrame,
        altitudeRange;
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
    
    public void setTimePattern(WeeklyDayPeriod[] _timePattern) {
        this._timePattern = _timePattern;
    }

    public WeeklyDayPeriod[] getTimePattern() {
        return _timePattern;
    }

    public void setTimeFrame(Period _timeFrame) {
        this._timeFrame = _timeFrame;
    }

    public Period getTimeFrame() {
        return _timeFrame;
    }

    public void setAltitudeRange(AltitudeRange _altitudeRange) {
        this._altitudeRange = _altitudeRange;
    }

    public AltitudeRange getAltitudeRange() {
        return _altitudeRange;
    }
    
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * The engine is not final, so a subclass engine can pass its own class and flags through the
     * protected constructor.
     */
    public static class Engine extends ClassEngine {

        public static final Engine instance = new Engine(VLWeeklyDayTimeTable.class, false, false);

        /**
         * These are assigned only in initialise, so instance methods rely on initialise having run
         * before they dereference them.
         */
        public AttributeEngine<Attributes> _timePattern;
        public AttributeEngine<Attributes> _timeFrame;
        public AttributeEngine<Attributes> _altitudeRange;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
             super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass setup runs before the attribute engines are built.
            super.initialise();
            // One set of affecting contexts is shared by all three attribute engines, while each
            // attribute gets its own empty maps of contextual engines and optionality.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
    		// timePattern is validated as an array whose elements go through the WeeklyDayPeriod
    		// class engine.
    		TypeEngine defaultEngine = new ArrayTypeEngine(
    				null,
    				null,
    				false,
    				false,
    				false,
    				false, 
    				new ClassTypeEngine(WeeklyDayPeriod.Engine.instance)
    		);
    		Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    		Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    		_timePattern = new AttributeEngine<Attributes>(Attributes.timePattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    		// timeFrame and altitudeRange each delegate to their class's singleton engine.
    		defaultEngine = new ClassTypeEngine(
    				Period.Engine.instance
    		);
    		contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    		contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    		_timeFrame = new AttributeEngine<Attributes>(Attributes.timeFrame, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    		defaultEngine = new ClassTypeEngine(
    				AltitudeRange.Engine.instance
    		);
    		contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    		contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    		_altitudeRange = new AttributeEngine<Attributes>(Attributes.altitudeRange, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public VLWeeklyDayTimeTable create() {
            return new VLWeeklyDayTimeTable();
        }
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with the deep equals, since equal instances
        // then always share a hash.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Any complex model object is passed on, but deepEquals only reports true for the same
        // instance or another VLWeeklyDayTimeTable.
        if (o instanceof ComplexModelObject) {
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
        // A role-only call becomes a DEFAULT-context IEM validation carrying that role.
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
        // Each call creates its own IEM context, so memoised pairs are not shared between calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public VLWeeklyDayTimeTable copy() {
        // Copies through a fresh IEM context, which deepCopy passes on to every attribute engine.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits the attribute walk.
        boolean equals = (this == o);
        if (!equals && (o instanceof VLWeeklyDayTimeTable)) {
            VLWeeklyDayTimeTable that = (VLWeeklyDayTimeTable) o;
            // The && chain stops at the first attribute that differs, so later attributes are not
            // compared.
            equals =
                Engine.instance._timePattern.deepEquals(this._timePattern, that._timePattern, context) &&
                Engine.instance._timeFrame.deepEquals(this._timeFrame, that._timeFrame, context) &&
                Engine.instance._altitudeRange.deepEquals(this._altitudeRange, that._altitudeRange, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // An object already visited in this context returns its cached error, which may be null,
        // so a cycle back to this object ends here.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else  {
            // Marking the object visited before validating it means a nested reference back to it
            // finds the mark rather than recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy is always true here, so this branch only applies where a subclass
        // overrides it.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are gathered whether or not the version check failed.
        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // No element-level or keyed errors are produced here, so only the version error and the
        // attribute errors are combined under this type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Each add merges one attribute's result into the running list, starting from null.
        errors = AttributeEngine.add(errors,
                Engine.instance._timePattern.validate(this._timePattern, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._timeFrame.validate(this._timeFrame, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._altitudeRange.validate(this._altitudeRange, context, version));
        return errors;
    }

    @Override
    public VLWeeklyDayTimeTable deepCopy(CopyContext context) {
        VLWeeklyDayTimeTable copy;
        // A plain new instance is used, so a subclass needs its own deepCopy to copy as its own
        // type.
        copy = new VLWeeklyDayTimeTable();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(VLWeeklyDayTimeTable copy, CopyContext context) {
        // Each attribute is copied by its engine with the shared context, and the result is cast
        // back to the field type.
        copy._timePattern = (WeeklyDayPeriod[]) Engine.instance._timePattern.deepCopy(this._timePattern, context);
        copy._timeFrame = (Period) Engine.instance._timeFrame.deepCopy(this._timeFrame, context);
        copy._altitudeRange = (AltitudeRange) Engine.instance._altitudeRange.deepCopy(this._altitudeRange, context);
    }

    /**
     * Determines the differences between this instance and the instance specified.
     * <p>
     * Any difference between two instances of the same type is captured in a {@link ClassTypeDelta}.
     * Where no difference exists, null is returned. If the types of the two instances differ,
     * only the type id difference is populated in the return value.
     * </p>
     * @param o the instance to determine difference with
     * @param context the {@link DeltaContext context} for use
     * @return difference between the two instances, if any; null if no difference exists
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // Unlike the enum delta, a null result is never cached, so an unchanged pair is recomputed
        // if it is met again.
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A cached delta is returned for a pair already compared in this context.
        if (context.wasVisited(identityPair)) {
            delta  = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side is recorded only as a null flag going from false to true; no
            // attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // Matching type ids are taken to mean the cast below succeeds; differing ids
                // record both ids and skip the attributes.
                if (this.typeId().equals(o.typeId())) {
                    // A null list is taken as no attribute difference, leaving delta null.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((VLWeeklyDayTimeTable) o, context);
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(this.typeId());
                        // The list is copied into an array sized to it, for example three entries
                        // when all three attributes differ.
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                } else {
                    // different type
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(VLWeeklyDayTimeTable that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID narrows the comparison; without one, all three
        // attributes are compared with their default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // Attributes are diffed in declaration order, so deltas appear as timePattern,
            // timeFrame, altitudeRange.
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._timePattern.delta(this._timePattern, that._timePattern, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._timeFrame.delta(this._timeFrame, that._timeFrame, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._altitudeRange.delta(this._altitudeRange, that._altitudeRange, context));
        } else {
            TypeDeltaAlgorithm algorithm;
            // Only attributes the policy lists are compared, each with the algorithm it names; an
            // attribute missing from the policy never contributes a delta, even if its values
            // differ.
            if (classPolicy.containsAttribute(Attributes.timePattern)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timePattern);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._timePattern.delta(this._timePattern, that._timePattern, algorithm , context));
            }
            if (classPolicy.containsAttribute(Attributes.timeFrame)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeFrame);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._timeFrame.delta(this._timeFrame, that._timeFrame, algorithm , context));
            }
            if (classPolicy.containsAttribute(Attributes.altitudeRange)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.altitudeRange);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._altitudeRange.delta(this._altitudeRange, that._altitudeRange, algorithm , context));
            }
        }
        return deltas;
    }
}
