/*
 * Model object pairing a traffic volume id string with an optional integer duration. The nested
 * Engine singleton holds one AttributeEngine per attribute, built in initialise, and the equality,
 * validation and delta methods hand attribute work to those engines, with copying going through
 * the engine for the id only. Validation records each visited object, and delta each visited
 * object pair, in the supplied context, so a repeat visit reads back the stored result instead of
 * recomputing. The duration is a primitive whose absence is tracked by a separate flag that starts
 * true and is passed along with the value to the engine calls.
 */
package selveria.cfmu.cua.domain.atfcm;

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

public class TvWithDuration implements ModelClass {


    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_atfcm_TvWithDuration";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
    
    // Data members
    private String _tvid;
    /**
     * Only meaningful while _durationNull is false.
     */
    private int _duration;
    /**
     * Starts true, so a new object has no duration and getDuration throws until setDuration is
     * called.
     */
    private boolean _durationNull = true;

    // Getters and setters
    public void setTvid(String _tvid) {
        this._tvid = _tvid;
    }

    public String getTvid() {
        return this._tvid;
    }

    /**
     * Setting a value also clears the null flag; for example setDuration(0) makes the duration
     * defined as 0 rather than absent.
     */
    public void setDuration(int _duration) {
        this._duration = _duration;
        this._durationNull = false;
    }

    public int getDuration() {
        // Throws instead of returning the default 0 of the primitive field while the duration is
        // unset.
        if (this._durationNull) {
            throw new UndefinedPrimitiveFieldException("duration");
        }
        return _duration;
    }

    /**
     * Only the flag is raised; the old int stays in _duration and deepCopy carries it over, but
     * the engine calls receive the flag as well.
     */
    public void setDurationNull() {
        this._durationNull = true;
    }

    public boolean isDurationNull() {
        return this._durationNull;
    }

    @Override
    public int hashCode() {
        // Constant hash stays consistent with the attribute-based deepEquals without reading any
        // field.
        int code = 0;
        

        return code;
    }

    @Override
    public final boolean equals(Object o) {
        if(o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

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

    public final ClassTypeDelta delta(ModelObject o) {
        // Uses a fresh IEM delta context; the result is null when o has the same type id and no
        // attribute differs.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public TvWithDuration copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;

        if (!equals && o instanceof TvWithDuration) {
            TvWithDuration that = (TvWithDuration)o;

            // The id goes through its attribute engine; the duration check is skipped by && once
            // the ids differ, and it receives both null flags so an unset duration is compared by
            // its flag.
            equals = Engine.instance._tvid.deepEquals(this._tvid, that._tvid, context);

            equals = equals && Engine.instance._duration.deepEquals(this._duration, this._durationNull, that._duration, that._durationNull, context);
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error  = null;

        // A second validation of the same object within one context returns the stored error
        // instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before validateClass runs and its result is stored only
            // afterwards.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error  = null;
        // isSupportedBy always returns true in this class, so no unsupported-version error is
        // produced here.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // AttributeEngine.add takes the running list, which starts as null, together with each
        // attribute engine's result.
        errors = AttributeEngine.add(errors, Engine.instance._tvid.validate(this._tvid, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._duration.validate(this._duration, this._durationNull, context, version));

        return errors;
    }

    public TvWithDuration deepCopy(CopyContext context) {
        // A new object starts with the duration flagged null; deepCopyAttributes then overwrites
        // both the value and the flag.
        TvWithDuration copy = new TvWithDuration();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(TvWithDuration copy, CopyContext context) {
        // Only the id goes through its engine; the duration value and its null flag are copied
        // together so an unset duration stays unset in the copy.
        copy._tvid = (String) Engine.instance._tvid.deepCopy(this._tvid, context);
        copy._duration = this._duration;
        copy._durationNull = this._durationNull;
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // Visits are keyed on the pair (this, o), so comparing the same object against different
        // partners is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // A null partner yields only a null delta whose left is false and right is true,
            // meaning this side is present and the other absent.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The type ids match, so o is expected to be a TvWithDuration for this cast.
                TvWithDuration that = (TvWithDuration) o;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // A null list means no attribute differed, so delta stays null and the objects
                // count as having no differences.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as the visited details for the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(TvWithDuration that, DeltaContext context) {
      List<AttributeDelta> deltas = null;

        // Without a policy registered for TYPE_ID both attributes are compared by the engines'
        // default delta; with one, only the attributes the policy lists are compared, each with
        // the algorithm the policy gives for it.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
        deltas = AttributeEngine.add(deltas, Engine.instance._tvid.delta(this._tvid, that._tvid, context));
        // An unset duration is passed as null rather than its stale int, so an unset duration
        // against 5 is compared as null against 5.
        deltas = AttributeEngine.add(deltas, Engine.instance._duration.delta(this._durationNull ? null : this._duration, that._durationNull ? null : that._duration, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.tvid)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvid);
                deltas = AttributeEngine.add(deltas, Engine.instance._tvid.delta(this._tvid, that._tvid, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.duration)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.duration);
                deltas = AttributeEngine.add(deltas, Engine.instance._duration.delta(this._durationNull ? null : this._duration, that._durationNull ? null : that._duration, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * These constants identify the attributes to their engines and act as keys for the delta
     * policy lookups.
     */
    public enum Attributes implements Versioned  {
        tvid,
        duration;

        /**
         * Both attributes are accepted in every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {
        /**
         * Engine singleton registered as concrete and not final, so create below returns a new
         * object.
         */
        public static final Engine instance = new Engine(TvWithDuration.class, false, false);
        public AttributeEngine<Attributes> _tvid;
        public AttributeEngine<Attributes> _duration;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();

            // shared by all attribute engines of this class
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            {
                // The id attribute is typed by TrafficVolumeIdEngine through a typedef wrapper;
                // the empty maps mean no context-specific engines or presence overrides are set.
                TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(TrafficVolumeIdEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _tvid = new AttributeEngine<Attributes>(Attributes.tvid, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // The duration attribute is typed by TimeElapsedEngine through a typedef wrapper
                // and shares the affectingContexts set built above with the id engine.
                TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(TimeElapsedEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _duration = new AttributeEngine<Attributes>(Attributes.duration, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * The new object has a null id and an unset duration.
         */
        public TvWithDuration create() {
            return new TvWithDuration();
        }
    }

}
