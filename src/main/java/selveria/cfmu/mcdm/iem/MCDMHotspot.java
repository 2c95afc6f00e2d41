/*
 * MCDMHotspot is a model object that carries an integer duration, a traffic volume id string,
 * start and end values, and a list of MCDMMeasure children, on top of whatever MCDMElement holds.
 * Each primitive field is paired with a null flag, and its getter throws while that flag is set.
 * Copy, equality, validation and delta each run the superclass step first. They then pass every
 * attribute through the matching AttributeEngine held by the shared Engine.instance. Validation
 * and delta record visited objects in their context, so a shared or cyclic reference is processed
 * once and then answered from the stored result.
 */
package selveria.cfmu.mcdm.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The three primitive attributes use a value-plus-flag pair instead of boxed types, while
 * trafficVolumeId and mcdmMeasures use a null reference to mean unset.
 */
public class MCDMHotspot extends MCDMElement {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "mcdm_MCDMHotspot";

    private int _duration;

    /**
     * Starts true, so a fresh instance reports duration as unset until setDuration runs; the same
     * holds for _startNull and _endNull.
     */
    private boolean _durationNull = true;

    private String _trafficVolumeId;

    /**
     * Start and end are handled by a typedef of DateTimeEngine in Engine.initialise, not by a
     * plain long engine.
     */
    private long _start;

    private boolean _startNull = true;

    private long _end;

    private boolean _endNull = true;

    private List<MCDMMeasure> _mcdmMeasures;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself rather than a key built from its fields.
     */
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when the invoker is this class or its direct superclass; for example,
        // invoker MCDMElement.class yields "mcdm_MCDMHotspot", and any other invoker falls through
        // to the superclass lookup.
        return ((invokerClass == MCDMHotspot.class) || (invokerClass == MCDMHotspot.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * Storing the value also clears the flag, so a later getDuration returns it instead of
     * throwing.
     */
    public void setDuration(int duration) {
        _duration = duration;
        _durationNull = false;
    }

    public int getDuration() {
        // Throwing here, rather than returning the default 0, stops an unset duration from being
        // mistaken for a real zero; check isDurationNull first.
        if (_durationNull) {
            throw new UndefinedPrimitiveFieldException("duration");
        }
        return _duration;
    }

    /**
     * Only flips the flag; the old number stays in _duration and is still copied by
     * deepCopyAttributes, but deltaAttributes turns a set flag into null.
     */
    public void setDurationNull() {
        _durationNull = true;
    }

    public boolean isDurationNull() {
        return _durationNull;
    }

    public void setTrafficVolumeId(String trafficVolumeId) {
        // No flag for this field: passing null is how the id is unset.
        _trafficVolumeId = trafficVolumeId;
    }

    public String getTrafficVolumeId() {
        return _trafficVolumeId;
    }

    public void setStart(long start) {
        _start = start;
        _startNull = false;
    }

    public long getStart() {
        if (_startNull) {
            throw new UndefinedPrimitiveFieldException("start");
        }
        return _start;
    }

    public void setStartNull() {
        _startNull = true;
    }

    public boolean isStartNull() {
        return _startNull;
    }

    public void setEnd(long end) {
        _end = end;
        _endNull = false;
    }

    public long getEnd() {
        if (_endNull) {
            throw new UndefinedPrimitiveFieldException("end");
        }
        return _end;
    }

    public void setEndNull() {
        _endNull = true;
    }

    public boolean isEndNull() {
        return _endNull;
    }

    public void setMcdmMeasures(List<MCDMMeasure> mcdmMeasures) {
        // Stores the caller's list reference directly, so later changes made through that list are
        // visible through this object.
        _mcdmMeasures = mcdmMeasures;
    }

    public List<MCDMMeasure> getMcdmMeasures() {
        return _mcdmMeasures;
    }

    public int hashCode() {
        // The hash comes only from the superclass; none of the five fields declared here feed into
        // it.
        int code = super.hashCode();
        return code;
    }

    @Override
    public MCDMHotspot copy() {
        // Each call builds a fresh IEM CopyContext, so separate copy calls share no visited state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject arg, EqualsContext context) {
        // The same reference is equal at once; otherwise the superclass attributes must match and
        // arg must be an MCDMHotspot. The chained && then stops at the first attribute that
        // differs, and each primitive comparison passes both values together with their null
        // flags.
        boolean equals = (this == arg);
        if (!equals && super.deepEquals(arg, context)) {
            if (arg instanceof MCDMHotspot) {
                MCDMHotspot that = (MCDMHotspot) arg;
                equals = (Engine.instance._duration.deepEquals(_duration, _durationNull, that._duration, that._durationNull, context) && Engine.instance._trafficVolumeId.deepEquals(_trafficVolumeId, that._trafficVolumeId, context) && Engine.instance._start.deepEquals(_start, _startNull, that._start, that._startNull, context) && Engine.instance._end.deepEquals(_end, _endNull, that._end, that._endNull, context) && Engine.instance._mcdmMeasures.deepEquals(_mcdmMeasures, that._mcdmMeasures, context));
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion targetVersion) {
        ClassTypeValidationError result = null;
        // Marking visited before validateClass means a cycle that leads back to this object during
        // its own validation takes this branch instead of recursing again.
        if (context.wasVisited(this)) {
            result = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            result = validateClass(context, targetVersion);
            context.setVisitedDetails(this, result);
        }
        return result;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion targetVersion) {
        // Merges the superclass errors with this class's attribute errors under this typeId;
        // element errors and the type map are passed as null here.
        ClassTypeValidationError result = super.validateClass(context, targetVersion);
        List<AttributeValidationError> attributeErrors = validateAttributes(context, targetVersion);
        String[] emElementErrors = null;
        Map<String, List<ValidationError>> typeMap = null;
        result = ClassTypeEngine.add(this.typeId(), result, attributeErrors, (emElementErrors), typeMap);
        return result;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion targetVersion) {
        // Starts null, and each AttributeEngine.add call folds in one attribute's validation
        // result in declaration order.
        List<AttributeValidationError> result = null;
        result = AttributeEngine.add(result, Engine.instance._duration.validate(_duration, _durationNull, context, targetVersion));
        result = AttributeEngine.add(result, Engine.instance._trafficVolumeId.validate(_trafficVolumeId, context, targetVersion));
        result = AttributeEngine.add(result, Engine.instance._start.validate(_start, _startNull, context, targetVersion));
        result = AttributeEngine.add(result, Engine.instance._end.validate(_end, _endNull, context, targetVersion));
        result = AttributeEngine.add(result, Engine.instance._mcdmMeasures.validate(_mcdmMeasures, context, targetVersion));
        return result;
    }

    public MCDMHotspot deepCopy(CopyContext context) {
        // Creating the instance here and filling it in the protected deepCopyAttributes lets a
        // subclass reuse the attribute copying on its own instance.
        MCDMHotspot result = new MCDMHotspot();
        deepCopyAttributes(result, context);
        return result;
    }

    protected void deepCopyAttributes(MCDMHotspot result, CopyContext context) {
        // Superclass attributes are copied first. Primitives and their flags are copied as they
        // stand, while the string and the list go through their engines with the same context so
        // shared children are handled consistently.
        super.deepCopyAttributes(result, context);
        result._duration = this._duration;
        result._durationNull = this._durationNull;
        result._trafficVolumeId = (String) Engine.instance._trafficVolumeId.deepCopy(this._trafficVolumeId, context);
        result._start = this._start;
        result._startNull = this._startNull;
        result._end = this._end;
        result._endNull = this._endNull;
        result._mcdmMeasures = (List<MCDMMeasure>) Engine.instance._mcdmMeasures.deepCopy(this._mcdmMeasures, context);
    }

    public ClassTypeDelta delta(ModelObject newValue, DeltaContext context) {
        ClassTypeDelta result = null;
        // The visit key pairs the old and new objects, so the same old object compared against a
        // different new one is a separate entry.
        IdentityPair<ModelObject> thisPair = new IdentityPair<ModelObject>(this, newValue);
        if (context.wasVisited(thisPair)) {
            result = (ClassTypeDelta) context.getVisitedDetails(thisPair);
        } else {
            context.setVisited(thisPair);
            // A missing new value is reported only as a nullness change, left FALSE and right
            // TRUE, with no attribute details.
            if (newValue == null) {
                result = new ClassTypeDelta();
                BooleanTypeDelta nullness = new BooleanTypeDelta();
                nullness.setLeft(Boolean.FALSE);
                nullness.setRight(Boolean.TRUE);
                result.setNullDelta(nullness);
            } else if (!this.typeId().equals(newValue.typeId())) {
                result = new ClassTypeDelta();
                StringTypeDelta idd = new StringTypeDelta();
                idd.setLeft(this.typeId());
                idd.setRight(newValue.typeId());
                result.setTypeIdDelta(idd);
            } else {
                // The matching type ids make this cast expected to hold for objects of this class.
                MCDMHotspot that = (MCDMHotspot) newValue;
                List<AttributeDelta> attributeDeltas = deltaAttributes(that, context);
                // A null attribute list leaves result null, which this method returns to mean no
                // change.
                if (attributeDeltas != null) {
                    result = new ClassTypeDelta();
                    result.setTypeId(this.typeId());
                    AttributeDelta[] nodes = new AttributeDelta[attributeDeltas.size()];
                    attributeDeltas.toArray(nodes);
                    result.setAttributeDeltas(nodes);
                }
            }
            // Only a non-null delta is stored as visit details for the pair.
            if (result != null) {
                context.setVisitedDetails(thisPair, result);
            }
        }
        return result;
    }

    protected List<AttributeDelta> deltaAttributes(MCDMHotspot newValue, DeltaContext context) {
        List<AttributeDelta> result = super.deltaAttributes(newValue, context);
        // Without a policy for TYPE_ID, all five attributes are compared with their engines'
        // default algorithm. With one, only the attributes it lists are compared, each with the
        // algorithm it supplies; for example, a policy naming only start and end ignores changes
        // to duration, trafficVolumeId and mcdmMeasures.
        ClassDeltaPolicy policy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (policy == null) {
            // A set null flag becomes a null argument; for example, old duration 30 against a new
            // object whose duration flag is set gives delta(30, null).
            result = AttributeEngine.add(result, Engine.instance._duration.delta(_durationNull ? null : _duration, (newValue._durationNull) ? null : newValue._duration, context));
            result = AttributeEngine.add(result, Engine.instance._trafficVolumeId.delta(_trafficVolumeId, newValue._trafficVolumeId, context));
            result = AttributeEngine.add(result, Engine.instance._start.delta(_startNull ? null : _start, (newValue._startNull) ? null : newValue._start, context));
            result = AttributeEngine.add(result, Engine.instance._end.delta(_endNull ? null : _end, (newValue._endNull) ? null : newValue._end, context));
            result = AttributeEngine.add(result, Engine.instance._mcdmMeasures.delta(this._mcdmMeasures, newValue._mcdmMeasures, context));
        } else {
            if (policy.containsAttribute(Attributes.duration)) {
                TypeDeltaAlgorithm delta = policy.getTypeDeltaAlgorithm(Attributes.duration);
                result = AttributeEngine.add(result, Engine.instance._duration.delta(_durationNull ? null : _duration, (newValue._durationNull) ? null : newValue._duration, delta, context));
            }
            if (policy.containsAttribute(Attributes.trafficVolumeId)) {
                TypeDeltaAlgorithm delta = policy.getTypeDeltaAlgorithm(Attributes.trafficVolumeId);
                result = AttributeEngine.add(result, Engine.instance._trafficVolumeId.delta(_trafficVolumeId, newValue._trafficVolumeId, delta, context));
            }
            if (policy.containsAttribute(Attributes.start)) {
                TypeDeltaAlgorithm delta = policy.getTypeDeltaAlgorithm(Attributes.start);
                result = AttributeEngine.add(result, Engine.instance._start.delta(_startNull ? null : _start, (newValue._startNull) ? null : newValue._start, delta, context));
            }
            if (policy.containsAttribute(Attributes.end)) {
                TypeDeltaAlgorithm delta = policy.getTypeDeltaAlgorithm(Attributes.end);
                result = AttributeEngine.add(result, Engine.instance._end.delta(_endNull ? null : _end, (newValue._endNull) ? null : newValue._end, delta, context));
            }
            if (policy.containsAttribute(Attributes.mcdmMeasures)) {
                TypeDeltaAlgorithm delta = policy.getTypeDeltaAlgorithm(Attributes.mcdmMeasures);
                result = AttributeEngine.add(result, Engine.instance._mcdmMeasures.delta(this._mcdmMeasures, newValue._mcdmMeasures, delta, context));
            }
        }
        return result;
    }

    /**
     * The constants name the attributes used as keys for policies and attribute engines; uuid has
     * no AttributeEngine in this class, while the other five match the Engine fields.
     */
    public static enum Attributes implements Versioned {

        uuid, duration, trafficVolumeId, start, end, mcdmMeasures;

        /**
         * Every constant reports support for any version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * The class reports support for any version, with no version check.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends MCDMElement.Engine {

        /**
         * The single Engine used by every instance method above; its attribute fields stay null
         * until initialise assigns them.
         */
        public static final Engine instance = new Engine(MCDMHotspot.class, false, false);

        public AttributeEngine<Attributes> _duration;

        public AttributeEngine<Attributes> _trafficVolumeId;

        public AttributeEngine<Attributes> _start;

        public AttributeEngine<Attributes> _end;

        public AttributeEngine<Attributes> _mcdmMeasures;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * The superclass is initialised first. All five attributes share one empty contexts set,
         * and each gets a base type engine plus empty per-context type and presence maps.
         */
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> contexts = new HashSet<ValidationContext>();
            TypeEngine a1e1 = new IntTypeEngine(null, null, false, false);
            Map<ValidationContext, TypeEngine> a1m = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> a1mm = new HashMap<ValidationContext, AttributePresence>();
            _duration = new AttributeEngine<Attributes>(Attributes.duration, false, a1e1, a1m, a1mm, contexts);
            TypeEngine a2e1 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<ValidationContext, TypeEngine> a2m = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> a2mm = new HashMap<ValidationContext, AttributePresence>();
            _trafficVolumeId = new AttributeEngine<Attributes>(Attributes.trafficVolumeId, false, a2e1, a2m, a2mm, contexts);
            // Start and end each get their own TypedefTypeEngine, but both wrap the same
            // DateTimeEngine.instance.
            TypeEngine a3e1 = new TypedefTypeEngine(DateTimeEngine.instance);
            Map<ValidationContext, TypeEngine> a3m = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> a3mm = new HashMap<ValidationContext, AttributePresence>();
            _start = new AttributeEngine<Attributes>(Attributes.start, false, a3e1, a3m, a3mm, contexts);
            TypeEngine a4e1 = new TypedefTypeEngine(DateTimeEngine.instance);
            Map<ValidationContext, TypeEngine> a4m = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> a4mm = new HashMap<ValidationContext, AttributePresence>();
            _end = new AttributeEngine<Attributes>(Attributes.end, false, a4e1, a4m, a4mm, contexts);
            // List elements are handled through a ClassTypeEngine built on
            // MCDMMeasure.Engine.instance.
            TypeEngine a5e1 = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(MCDMMeasure.Engine.instance));
            Map<ValidationContext, TypeEngine> a5m = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> a5mm = new HashMap<ValidationContext, AttributePresence>();
            _mcdmMeasures = new AttributeEngine<Attributes>(Attributes.mcdmMeasures, false, a5e1, a5m, a5mm, contexts);
        }

        /**
         * Returns an empty hotspot with every null flag set and both reference fields null.
         */
        public MCDMHotspot create() {
            return new MCDMHotspot();
        }
    }
}
