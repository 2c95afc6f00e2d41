/*
 * Holds a period, four optional integer counts (peak, sustained, occurences, elapsed) and a
 * free-text remark, and gives them deep equality, validation, copying and delta computation in the
 * IEM exchange model. Each integer has a companion null flag, because a primitive cannot be null,
 * and that flag decides whether the value exists. Every model operation sends each attribute
 * through its AttributeEngine, held by the singleton Engine and built in its initialise method.
 * Validation and delta mark objects as visited in their context before going deeper, so a graph
 * that reaches the same object again reuses the stored result instead of recursing.
 */
package selveria.cfmu.traffic_counts.iem;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The deep operations below read fields directly. A new attribute therefore needs its field, a
 * null flag if it is primitive, an Attributes constant, an engine in Engine.initialise, and a line
 * in each of deepEquals, validateAttributes, deepCopyAttributes and deltaAttributes.
 */
public final class Otmv implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId, compared with the other object's id in delta, and used as the key for
     * this class's delta policy.
     */
    public static final String TYPE_ID="traffic__counts_Otmv";

    private Period _period;

    private int _peak;

    /**
     * Starts true, so a new instance reports peak as undefined until setPeak runs; the other three
     * flags below follow the same pattern.
     */
    private boolean _peakNull=true;

    private int _sustained;

    private boolean _sustainedNull=true;

    private int _occurences;

    private boolean _occurencesNull=true;

    private int _elapsed;

    private boolean _elapsedNull=true;

    private String _remark;



    public String typeId(){
         return TYPE_ID;
    }


    /**
     * The delta identity is the instance itself, so two equal but distinct Otmv objects have
     * different delta ids.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Ignores the invoking class, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }



    /**
     * Stored by reference; only deepCopy gives the copy its own Period through the period engine.
     */
    public void setPeriod(Period _period) {
         this._period=_period;
    }



    public Period getPeriod() {
         return _period;
    }







    /**
     * Storing a value also clears the flag, so setting 0 gives a defined zero, which differs from
     * an unset peak.
     */
    public void setPeak(int _peak) {
        this._peak=_peak;
        this._peakNull=false;
    }


    /**
     * Throws UndefinedPrimitiveFieldException while the flag is set rather than returning the
     * leftover number, so callers should check isPeakNull first.
     */
    public int getPeak() {
        if (this._peakNull) {
          throw new UndefinedPrimitiveFieldException("peak");
        }
        return this._peak;
    }

    /**
     * Only raises the flag. The old number stays in _peak, but getPeak and deltaAttributes hide
     * it, and deepEquals and validation receive the flag alongside it.
     */
    public void setPeakNull() {
        this._peakNull=true;
    }


    public boolean isPeakNull() {
        return this._peakNull;
    }








    /**
     * Same rule as setPeak: any value, zero included, marks sustained as defined.
     */
    public void setSustained(int _sustained) {
        this._sustained=_sustained;
        this._sustainedNull=false;
    }


    /**
     * Fails with an exception naming sustained while the flag is set.
     */
    public int getSustained() {
        if (this._sustainedNull) {
          throw new UndefinedPrimitiveFieldException("sustained");
        }
        return this._sustained;
    }

    public void setSustainedNull() {
        this._sustainedNull=true;
    }


    public boolean isSustainedNull() {
        return this._sustainedNull;
    }








    /**
     * Clears the occurences flag together with storing the count.
     */
    public void setOccurences(int _occurences) {
        this._occurences=_occurences;
        this._occurencesNull=false;
    }


    public int getOccurences() {
        if (this._occurencesNull) {
          throw new UndefinedPrimitiveFieldException("occurences");
        }
        return this._occurences;
    }

    /**
     * Leaves the stored count in place; only the flag changes.
     */
    public void setOccurencesNull() {
        this._occurencesNull=true;
    }


    public boolean isOccurencesNull() {
        return this._occurencesNull;
    }








    /**
     * Clears the elapsed flag together with storing the value.
     */
    public void setElapsed(int _elapsed) {
        this._elapsed=_elapsed;
        this._elapsedNull=false;
    }


    public int getElapsed() {
        if (this._elapsedNull) {
          throw new UndefinedPrimitiveFieldException("elapsed");
        }
        return this._elapsed;
    }

    /**
     * Makes getElapsed throw until setElapsed runs again.
     */
    public void setElapsedNull() {
        this._elapsedNull=true;
    }


    public boolean isElapsedNull() {
        return this._elapsedNull;
    }










    /**
     * There is no separate flag here; a null reference itself marks the remark as absent, as with
     * period.
     */
    public void setRemark(String _remark) {
         this._remark=_remark;
    }



    public String getRemark() {
         return _remark;
    }







    // Model Class Operations

    @Override
    public int hashCode() {
        // Every instance hashes to 0, which keeps hashCode consistent with equals whatever the
        // deep field values are, but puts all instances in one hash bucket.
        int code=0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Only ComplexModelObject arguments reach deepEquals, so null and any other type give
        // false. Each call uses a fresh IEM EqualsContext.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }

    /**
     * The default version passed by the validate overloads that take no version.
     */
    private final static NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[] {24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in an IEM ValidateContext with the DEFAULT validation context, then
        // delegates to the context-and-version overload.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Starts a fresh IEM DeltaContext, so visited pairs from earlier calls do not carry over.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public Otmv copy() {
        // Deep copy through a new IEM CopyContext; deepCopyAttributes decides how each field is
        // carried over.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // Internal Code

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once. Otherwise only another Otmv is compared, attribute
        // by attribute in declaration order, and && stops at the first engine that reports a
        // difference. Counts are passed with their null flags so the engine sees whether each side
        // is defined.
        boolean equals = this == o;

        if (!equals && (o instanceof Otmv)) {
            Otmv that = (Otmv) o;
            equals = Engine.instance._period.deepEquals(_period, that._period, context) &&
                    Engine.instance._peak.deepEquals(_peak, _peakNull, that._peak, that._peakNull, context) &&
                    Engine.instance._sustained.deepEquals(_sustained, _sustainedNull, that._sustained, that._sustainedNull, context) &&
                    Engine.instance._occurences.deepEquals(_occurences, _occurencesNull, that._occurences, that._occurencesNull, context) &&
                    Engine.instance._elapsed.deepEquals(_elapsed, _elapsedNull, that._elapsed, that._elapsedNull, context) &&
                    Engine.instance._remark.deepEquals(_remark, that._remark, context);
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A visited object returns the details stored for it. Because the object is marked visited
        // before validateClass, a cycle back to this object stops here instead of recursing
        // forever.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
     }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy always returns true and the class is final, so error stays null here.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are gathered whatever the version check found. ClassTypeEngine.add
        // merges them with the class error, plus null element and per-context error maps, under
        // this type id.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts null; each AttributeEngine.add call returns the list to carry into the
        // next, which is why errors is reassigned on every line.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._period.validate(_period, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._peak.validate(_peak, _peakNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._sustained.validate(_sustained, _sustainedNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._occurences.validate(_occurences, _occurencesNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._elapsed.validate(_elapsed, _elapsedNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._remark.validate(_remark, context, version));
        return errors;
    }

    @Override
    public Otmv deepCopy(CopyContext context) {
        // The new instance starts with all four null flags set, and deepCopyAttributes then
        // overwrites every field.
        Otmv copy = new Otmv();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(Otmv copy, CopyContext context) {
        // Period and remark go through their engines with the shared context, while ints and flags
        // are copied raw in pairs. An undefined count therefore stays undefined in the copy even
        // when a stale number sits behind its flag.
        copy._period = (Period) Engine.instance._period.deepCopy(_period, context);
        copy._peak = _peak;
        copy._peakNull = _peakNull;
        copy._sustained = _sustained;
        copy._sustainedNull = _sustainedNull;
        copy._occurences = _occurences;
        copy._occurencesNull = _occurencesNull;
        copy._elapsed = _elapsed;
        copy._elapsedNull = _elapsedNull;
        copy._remark = (String) Engine.instance._remark.deepCopy(_remark, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The (this, o) pair is the visit key, so comparing the same two objects again in one
        // context returns the earlier result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null counterpart gives a delta whose null flag reads false on this side and true
            // on the other, and no attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())){
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast is reached only after the type ids have matched.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Otmv) o, context);
                // A null attribute list leaves delta null. Otherwise the list is copied into an
                // array on a new delta tagged with this type id.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as visit details, though the pair was marked visited
            // either way.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Otmv that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID limits the comparison to the attributes it lists, each
        // with its own algorithm. Without a policy, all six attributes use their engines' default
        // delta.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, context));
            // An undefined count is boxed as null and a defined one as an Integer. For example,
            // peak set to 5 here and unset on that side gives delta(5, null), and a set 0 against
            // an unset field shows as 0 against null.
            deltas = AttributeEngine.add(deltas, Engine.instance._peak.delta(_peakNull ? null : Integer.valueOf(_peak), that._peakNull ? null : Integer.valueOf(that._peak), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._sustained.delta(_sustainedNull ? null : Integer.valueOf(_sustained), that._sustainedNull ? null : Integer.valueOf(that._sustained), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._occurences.delta(_occurencesNull ? null : Integer.valueOf(_occurences), that._occurencesNull ? null : Integer.valueOf(that._occurences), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._elapsed.delta(_elapsedNull ? null : Integer.valueOf(_elapsed), that._elapsedNull ? null : Integer.valueOf(that._elapsed), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._remark.delta(_remark, that._remark, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.period)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
                deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.peak)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.peak);
                deltas = AttributeEngine.add(deltas, Engine.instance._peak.delta(_peakNull ? null : Integer.valueOf(_peak), that._peakNull ? null : Integer.valueOf(that._peak), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.sustained)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sustained);
                deltas = AttributeEngine.add(deltas, Engine.instance._sustained.delta(_sustainedNull ? null : Integer.valueOf(_sustained), that._sustainedNull ? null : Integer.valueOf(that._sustained), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.occurences)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.occurences);
                deltas = AttributeEngine.add(deltas, Engine.instance._occurences.delta(_occurencesNull ? null : Integer.valueOf(_occurences), that._occurencesNull ? null : Integer.valueOf(that._occurences), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.elapsed)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.elapsed);
                deltas = AttributeEngine.add(deltas, Engine.instance._elapsed.delta(_elapsedNull ? null : Integer.valueOf(_elapsed), that._elapsedNull ? null : Integer.valueOf(that._elapsed), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.remark)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.remark);
                deltas = AttributeEngine.add(deltas, Engine.instance._remark.delta(_remark, that._remark, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Constants name the attributes for policy lookups and for the AttributeEngines built in
     * Engine.initialise. Their order matches the order used in the comparisons above.
     */
    public enum Attributes implements Versioned {
        period(),
        peak(),
        sustained(),
        occurences(),
        elapsed(),
        remark();


        /**
         * Every attribute reports support for any version without reading the argument.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }


    }

    /**
     * Returns true for any version, so validateClass never adds an unsupported-version error.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Per-class metadata singleton holding one AttributeEngine per attribute, filled in by
     * initialise.
     */
    public static final class Engine extends ClassEngine {

        /**
         * Passes isAbstract false and isFinal true, matching the final Otmv class.
         */
        public static final Engine instance = new Engine(Otmv.class, false, true);

        /**
         * These engines are assigned in initialise, not the constructor, so they stay null until
         * initialise has run.
         */
        public AttributeEngine<Attributes> _period;

        public AttributeEngine<Attributes> _peak;

        public AttributeEngine<Attributes> _sustained;

        public AttributeEngine<Attributes> _occurences;

        public AttributeEngine<Attributes> _elapsed;

        public AttributeEngine<Attributes> _remark;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // One affectingContexts set is shared by all six attribute engines, while
            // contextualEngines and contextualOptionality are recreated empty for each attribute.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Period values go through a ClassTypeEngine wrapping Period.Engine.instance, so
            // period handling runs through Period's own engine.
            TypeEngine defaultEngine = new ClassTypeEngine(Period.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _period = new AttributeEngine<Otmv.Attributes>(Attributes.period, false, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            // Each of the four integer attributes gets its own IntTypeEngine, built with the same
            // arguments.
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _peak = new AttributeEngine<Otmv.Attributes>(Attributes.peak, false, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _sustained = new AttributeEngine<Otmv.Attributes>(Attributes.sustained, false, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _occurences = new AttributeEngine<Otmv.Attributes>(Attributes.occurences, false, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _elapsed = new AttributeEngine<Otmv.Attributes>(Attributes.elapsed, false, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            // The remark uses an IEM StringTypeEngine.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _remark = new AttributeEngine<Otmv.Attributes>(Attributes.remark, false, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

        }

        @Override
        public Otmv create() {
            return new Otmv();
        }

    }

}
