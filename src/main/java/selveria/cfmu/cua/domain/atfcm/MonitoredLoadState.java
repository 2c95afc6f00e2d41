package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

//GEN-BEGIN:harkSerializable
/**
 * Generated Java class for ({@value selveria.cfmu.cua.domain.atfcm.MonitoredLoadState#TYPE_ID}).
 * <p>
 * Defines a monitored load state.
 * </p>
 *
 */
//GEN-END:harkSerializable
public class MonitoredLoadState implements ModelClass
{
//GEN-BEGIN:class-mark
    /**
     * The universal serial version id that identifies this class
     * during de-serialisation.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The type id for this class ({@value selveria.cfmu.cua.domain.atfcm.MonitoredLoadState#TYPE_ID}).
     */
    public static final String TYPE_ID = "_atfcm_MonitoredLoadState";
//GEN-END:class-mark
    public MonitoredLoadState()
    {
        super();
    }

//GEN-BEGIN:typeId-delta
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns a consistent identifier that can be used for delta operations
     * on this object.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Returns the parameterised instantiation of this
     * type. For example if the type was an parameterised
     * instance of a collection, it may return a string like:
     * <code>java.util.List<java.lang.String>.
     */
    public String typeId(Class<?> invokerClass)
    {
        // The invoker class is ignored, so this always returns TYPE_ID.
        String id = typeId();
        return id;
    }
//GEN-END:typeId-delta

//GEN-BEGIN:fields
    /**
     * The start time of the monitoring
     */
    private TimeHHMM _startTime;
    /**
     * The end time of the monitoring
     */
    private TimeHHMM _endTime;
    /**
     * Max statuses over the monitoring time interval
     */
    private LoadState[] _worstLoadStates;
//GEN-END:fields

//GEN-BEGIN:set-get
    /**
     * The set method for attribute: {@value selveria.cfmu.cua.domain.atfcm.MonitoredLoadState#Attributes#startTime}.
     * @param startTime The argument to set.
     */
    public void setStartTime(TimeHHMM startTime) {
        _startTime = startTime;
    }
    /**
     * The get method for attribute: {@value selveria.cfmu.cua.domain.atfcm.MonitoredLoadState#Attributes#startTime}.
     * @return the current value of the attribute
     */
    public TimeHHMM getStartTime() { return _startTime; }
    /**
     * The set method for attribute: {@value selveria.cfmu.cua.domain.atfcm.MonitoredLoadState#Attributes#endTime}.
     * @param endTime The argument to set.
     */
    public void setEndTime(TimeHHMM endTime) {
        _endTime = endTime;
    }
    /**
     * The get method for attribute: {@value selveria.cfmu.cua.domain.atfcm.MonitoredLoadState#Attributes#endTime}.
     * @return the current value of the attribute
     */
    public TimeHHMM getEndTime() { return _endTime; }
    /**
     * The set method for attribute: {@value selveria.cfmu.cua.domain.atfcm.MonitoredLoadState#Attributes#worstLoadStates}.
     * @param worstLoadStates The argument to set.
     */
    public void setWorstLoadStates(LoadState[] worstLoadStates) {
        _worstLoadStates = worstLoadStates;
    }
    /**
     * The get method for attribute: {@value selveria.cfmu.cua.domain.atfcm.MonitoredLoadState#Attributes#worstLoadStates}.
     * @return the current value of the attribute
     */
    public LoadState[] getWorstLoadStates() { return _worstLoadStates; }
//GEN-END:set-get

//GEN-BEGIN:hashCode
    @Override
    public int hashCode() {
        // Every instance hashes to 0. This keeps hashCode consistent with the content-based equals
        // below, but all instances fall into the same hash bucket.
        int code = 0;
        return code;
    }
//GEN-END:hashCode

//GEN-BEGIN:equals
    /**
     * Compares complex model objects through <code>deepEquals</code>.
     *
     * @param o the object to compare.
     * @return true if this object is "equal" to <code>o</code>.
     */
    @Override
    public final boolean equals(Object o) {
        // equals is final and delegates to deepEquals with a new IEM context. An object that is
        // not a ComplexModelObject is never equal, and a ComplexModelObject that is not a
        // MonitoredLoadState is rejected inside deepEquals.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }
//GEN-END:equals

//GEN-BEGIN:validate1
    private static final NMVersion CURRENT_VERSION =  NMVersion.getNMVersion(new int[]{ 24, 0, 0 });

    /**
     * Validate the object, using a generic validation type. This will just
     * validate against the primary engine, so no contextual errors will be
     * reported.
     *
     * @return the <code>ClassTypeValidationError</code> for this class type, or null if there is no error.
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        // Validates against CURRENT_VERSION when the caller gives no version.
        return validate(role, CURRENT_VERSION);
    }
    /**
     * Validate the object, using a generic validation type. This will just
     * validate against the primary engine, so no contextual errors will be
     * reported.
     *
     * @return the <code>ClassTypeValidationError</code> for this class type, or null if there is no error.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a context with the default validation context and the given role.
        return validate(
            new ValidateContext(
                ExchangeModelType.IEM,
                ValidationContext.DEFAULT,
                role), 
            version
        );
    }
    /**
     * Validate the object, using a generic validation type. This will just
     * validate against the primary engine, so no contextual errors will be
     * reported.
     *
     * @return the <code>ClassTypeValidationError</code> for this class type, or null if there is no error.
     */
//GEN-END:validate1
//GEN-BEGIN:validate
    @Override
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(ValidateContext context) {
        // Without an explicit version, CURRENT_VERSION is used.
        return validate(context, CURRENT_VERSION);
    }
    @Override
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
        // A repeated visit in the same context returns the stored result instead of validating
        // again.
        if (context.wasVisited(this)) {
            error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before validateClass runs, so a cyclic reference back
            // to this object takes the branch above.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    /**
     * Validate this class.
     *
     * @return an <code>ValidationError</code> or null if this object is valid.
     */
    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // If the type is not supported by this message version, then return an error
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are still collected after an unsupported-version error and merged with
        // it.
        List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    private List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;

        // Attributes are validated in declaration order: start time, end time, worst load states.
        // Errors appear in that order.
        errors = AttributeEngine.add(errors, Engine.instance._startTime.validate(this._startTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._endTime.validate(this._endTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._worstLoadStates.validate(this._worstLoadStates, context, version));
        return errors;
    }
//GEN-END:validate

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Each call starts a fresh IEM delta context, so visit results are not shared with other
        // delta runs.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

//GEN-BEGIN:copy
    @Override
    public MonitoredLoadState copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
//GEN-END:copy

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        // This class has no model superclass, so only its own three attributes are compared. The
        // chain stops at the first unequal one.
        if (!equals && o instanceof MonitoredLoadState) {
            MonitoredLoadState that = (MonitoredLoadState) o;
            equals = Engine.instance._startTime.deepEquals(this._startTime, that._startTime, context)
                    && Engine.instance._endTime.deepEquals(this._endTime, that._endTime, context)
                    && Engine.instance._worstLoadStates.deepEquals(this._worstLoadStates, that._worstLoadStates, context);
        }
        return equals;
    }

//GEN-BEGIN:deepCopy
    /**
     * This operation performs a deep copy of this object
     */
    @Override
    public MonitoredLoadState deepCopy(CopyContext context) {
        MonitoredLoadState copy = new MonitoredLoadState();
        this.deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(MonitoredLoadState copy, CopyContext context) {
        // Each attribute is copied through its own engine with the shared context. The casts
        // restore the field types from the engine's result.
        copy._startTime = (TimeHHMM) Engine.instance._startTime.deepCopy(this._startTime, context);
        copy._endTime = (TimeHHMM) Engine.instance._endTime.deepCopy(this._endTime, context);
        copy._worstLoadStates = (LoadState[]) Engine.instance._worstLoadStates.deepCopy(this._worstLoadStates, context);
    }
//GEN-END:deepCopy

//GEN-BEGIN:deltaMethod
    /**
     * Perform a delta operation.
     *
     * @param o the object to compare.
     * @return <code>ClassTypeDelta</code> or null if the object
     * is the same as this object, and no operation is necessary.
     */
//GEN-END:deltaMethod
//GEN-BEGIN:delta
    @Override
    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o, DeltaContext context) {
        selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
        // check identity first
        IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            if (o == null) {
                // anything - null
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId())) {
                // differing concrete types
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // both same concrete types
                // check the attributes.
                List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes((MonitoredLoadState) o, context);
                if (attributeDeltaList != null) {
                    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                    delta.setTypeId(this.typeId());
                    selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            } // end cast check

            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            } // visit end
        }
        return delta;
    }
    /**
     * Checks and determines a list of <code>AttributeDelta</code> for
     * all attributes on this object.
     *
     * @param that the <code>MonitoredLoadState</code> to
     * compare to.
     * @return a <code>List</code> of <code>AttributeDelta</code> objects, or
     * null if there are no differences.
     */
//GEN-END:delta
//GEN-BEGIN:deltaAttributes
    protected List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(MonitoredLoadState that, DeltaContext context) {
        // Starts from null because there are no inherited deltas. It stays null when nothing
        // differs.
        List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = null;
        // Without a policy for TYPE_ID, all three attributes are compared with the default
        // algorithm. With a policy, only the attributes it names are compared, each with its own
        // algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._startTime.delta(this._startTime, that._startTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._endTime.delta(this._endTime, that._endTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._worstLoadStates.delta(this._worstLoadStates, that._worstLoadStates, context));
        }
        else {
            // Attributes the policy leaves out are skipped, so their differences never appear in
            // the delta.
            if (classPolicy.containsAttribute(Attributes.startTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._startTime.delta(this._startTime, that._startTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.endTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.endTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._endTime.delta(this._endTime, that._endTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.worstLoadStates)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.worstLoadStates);
                deltas = AttributeEngine.add(deltas, Engine.instance._worstLoadStates.delta(this._worstLoadStates, that._worstLoadStates, algorithm, context));
            }
        }
        return deltas;
    }
//GEN-END:deltaAttributes

//GEN-BEGIN:Attributes-def
    public enum Attributes implements Versioned
    {
//GEN-END:Attributes-def
//GEN-BEGIN:Attributes
        startTime,
        endTime,
        worstLoadStates;
        
        /**
         * Every attribute of this class is accepted in every NMVersion.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }
//GEN-END:Attributes

//GEN-BEGIN:engine
    public boolean isSupportedBy(NMVersion version) { return true; }

    public static class Engine extends ClassEngine {
        /**
         * The shared engine is built once when the class loads, for a concrete class that is not
         * marked final.
         */
        public static final MonitoredLoadState.Engine instance = new MonitoredLoadState.Engine(MonitoredLoadState.class, false, false);

        public AttributeEngine<Attributes> _startTime;
        public AttributeEngine<Attributes> _endTime;
        public AttributeEngine<Attributes> _worstLoadStates;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast lets the wildcard type reach the superclass constructor.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            
            // getStartTime:
            // affectingContexts is shared by all attributes of this class
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // startTime and endTime each get their own TimeHHMM class engine and fresh maps. Only
            // affectingContexts is shared.
            TypeEngine defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
_startTime = new AttributeEngine<Attributes>(Attributes.startTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // getEndTime:
            defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
_endTime = new AttributeEngine<Attributes>(Attributes.endTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // getWorstLoadStates:
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(LoadState.Engine.instance));
            // worstLoadStates is an array whose elements are checked by the LoadState enum engine.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
// No contextual engines or optionality are registered for any attribute of this class.
_worstLoadStates = new AttributeEngine<Attributes>(Attributes.worstLoadStates, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public MonitoredLoadState create() {
            // Returns a new instance with all three attributes unset.
            return new MonitoredLoadState();
        }
    }
//GEN-END:engine
}
