package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MonitoredTrafficVolumeSetTV extends MonitoredTV {

    //!
    //! Serial version UID
    //!
    private static final long serialVersionUID = 1;


    //!
    //! CUA_MODEL_TYPE_ID
    //! Model type identifier of the class
    //!
    public final static String TYPE_ID = "_atfcm_MonitoredTrafficVolumeSetTV";

    //!
    //! Get the model type identifier of the class of this instance
    //!
    //! @return the model type identifier of the class of this instance
    //!
    @Override
    public String typeId() {
        return TYPE_ID;
    }


    private String _tvMonitoring;

    private MonitoredLoadState[] _monitoredLoadStates;

    private MonitoredRegulation[] _monitoredRegulations;

    private Period[] _monitoredPeriods;


    //!
    //! Identifier used for delta computation: the instance itself
    //!
    @Override
    public Object deltaId() {
        // Delta matching uses the instance itself, so two distinct instances never share a delta
        // id.
        return this;
    }


    //!
    //! Get the model types identifier of the class of this instance
    //!
    //! @return the model type identifier of the class of this instance
    //!
    @Override
    public String typeId(Class<?> invokerClass) {
        // This type id is returned for calls made from this class or from its direct superclass.
        // Any other invoking class is resolved by the superclass.
        return ((invokerClass == MonitoredTrafficVolumeSetTV.class) || (invokerClass == MonitoredTrafficVolumeSetTV.class.getSuperclass())) ? MonitoredTrafficVolumeSetTV.TYPE_ID : super.typeId(invokerClass);
    }


    //!
    //! Sets the tvMonitoring attribute
    //!
    //! @param tvMonitoring the new tvMonitoring value.
    //!
    public void setTvMonitoring(String tvMonitoring) {
        _tvMonitoring = tvMonitoring;
    }

    //!
    //! Get the tvMonitoring attribute
    //!
    //! @return the tvMonitoring value
    //!
    public String getTvMonitoring() {
        return _tvMonitoring;
    }


    //!
    //! Sets the monitoredLoadStates attribute
    //!
    //! @param monitoredLoadStates the new monitoredLoadStates value.
    //!
    public void setMonitoredLoadStates(MonitoredLoadState[] monitoredLoadStates) {
        // The array reference is stored as given. Later changes to the caller's array are seen by
        // this object.
        _monitoredLoadStates = monitoredLoadStates;
    }

    //!
    //! Get the monitoredLoadStates attribute
    //!
    //! @return the monitoredLoadStates value
    //!
    public MonitoredLoadState[] getMonitoredLoadStates() {
        // Returns the stored array itself, so changes made by the caller alter this object.
        return _monitoredLoadStates;
    }


    //!
    //! Sets the monitoredRegulations attribute
    //!
    //! @param monitoredRegulations the new monitoredRegulations value.
    //!
    public void setMonitoredRegulations(MonitoredRegulation[] monitoredRegulations) {
        // The array reference is stored as given. Later changes to the caller's array are seen by
        // this object.
        _monitoredRegulations = monitoredRegulations;
    }

    //!
    //! Get the monitoredRegulations attribute
    //!
    //! @return the monitoredRegulations value
    //!
    public MonitoredRegulation[] getMonitoredRegulations() {
        return _monitoredRegulations;
    }


    //!
    //! Sets the monitoredPeriods attribute
    //!
    //! @param monitoredPeriods the new monitoredPeriods value.
    //!
    public void setMonitoredPeriods(Period[] monitoredPeriods) {
        // The array reference is stored as given. Later changes to the caller's array are seen by
        // this object.
        _monitoredPeriods = monitoredPeriods;
    }

    //!
    //! Get the monitoredPeriods attribute
    //!
    //! @return the monitoredPeriods value
    //!
    public Period[] getMonitoredPeriods() {
        return _monitoredPeriods;
    }


    //!
    //! Compute hash code for the object
    //!
    //! @return the hash code for the object
    //!
    public int hashCode() {
        // Only the inherited hash is used. The four attributes of this class do not change the
        // result, so instances that differ only in them hash alike.
        int code = super.hashCode();

        return code;
    }


    //!
    //! Makes a deep copy of this dynamic object for a modification into the same dataen.
    //!
    //! Equivalent to : <code>copy(new CopyContext(ExchangeModelType.IEM))</code>
    //!
    //! @return the copy
    //!
    public MonitoredTrafficVolumeSetTV copy() {
        // Uses a fresh IEM copy context, so no identity mapping from an earlier copy is reused.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    //!
    //! Tests the provided object for deep equality with this object. It should be noted that although this 
    //! method is recursive for objects (breadth and depth for an array or depth for a class) owned by this 
    //! object it will return true for two objects created from the same hierarchy and for which : 
    //! <ul>
    //!     <li>Two attributes are non null references and actually point to the same object.</li>
    //!     <li>A reference is null for both objects.</li>
    //! </ul> 
    //!
    //! @param o The object to test for equality
    //!
    //! @param context A context to hold the necessary informations for identity detection
    //!
    //! @return true if the provided object is considered as equal to this object, false otherwise
    //!
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // When both sides are the same instance, this returns true without calling the superclass
        // or comparing attributes.
        boolean equals = (this == o);

        if (!equals && super.deepEquals(o, context)) {
            // If o passes the superclass check but is not of this class, equals stays false.
            if ((o instanceof MonitoredTrafficVolumeSetTV)) {
                MonitoredTrafficVolumeSetTV that = (MonitoredTrafficVolumeSetTV) o;

                // The checks short-circuit in this order, so a difference in tvMonitoring skips
                // the three array comparisons.
                equals = (Engine.instance._tvMonitoring.deepEquals(_tvMonitoring, that._tvMonitoring, context)) &&
                         (Engine.instance._monitoredLoadStates.deepEquals(_monitoredLoadStates, that._monitoredLoadStates, context)) &&
                         (Engine.instance._monitoredRegulations.deepEquals(_monitoredRegulations, that._monitoredRegulations, context)) &&
                         (Engine.instance._monitoredPeriods.deepEquals(_monitoredPeriods, that._monitoredPeriods, context));
            }
        }
        return equals;
    }


    //!
    //! Allow to validate the representation of the dynamically typed object
    //!
    //! @param context A context to hold the necessary informations for identity detection
    //!
    //! @version version the version to use to perform the validation, i.e. to check constraints specific to this version. Attributes and values that are not supported by that version will be tested against the other non null versions
    //!
    //! @return a validation error hierarchy in case the object is invalid, null if the object is valid. The class of the validation error is a subclass of ValidationError, depending on the type of the invalid element :<ul><li>AttributeValidationError for attribute</li><li>AttributesSetError for a set of inter-related attributes</li><li>ArrayValidationError for array</li><li>ArrayItemValidationError for an item of an array (or its index)</li><li>ConstraintValidationError for a constraint</li></ul>
    //!
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // The instance is marked visited at 238, before validateClass runs, so a cycle that leads
        // back here does not recurse again. That inner call reads the details before 241 stores
        // them.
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


    //!
    //! Allow validating of the representation of the instance creation
    //!
    //! @param context A context to hold the necessary informations for identity detection
    //!
    //! @param version The version to use to perform the validation, i.e. to check constraints specific to this
    //!                version. Attributes and values that are not supported by that version will be tested
    //!                against the other non null versions
    //!
    //! @return a ClassTypeValidationError containing the found errors if any, null otherwise.
    //!
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class adds no element errors and no named validation errors. Only the attribute
        // errors are merged.
        String[] emElementErrorsStr = null;

        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // The inherited error and this class's attribute errors are combined under this type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    //!
    //! Validate all attributes of this instance
    //!
    //! @param context A context to hold the necessary informations for identity detection
    //!
    //! @param version The version to use to perform the validation, i.e. to check constraints specific to this version. 
    //!                Attributes and values that are not supported by that version will be tested against the other non 
    //!                null versions
    //!
    //! @return the list of attribute validation errors if any, null otherwise.
    //!
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts null. As documented above, it is still null when no attribute reports an error.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._tvMonitoring.validate(_tvMonitoring, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._monitoredLoadStates.validate(_monitoredLoadStates, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._monitoredRegulations.validate(_monitoredRegulations, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._monitoredPeriods.validate(_monitoredPeriods, context, version));

        return errors;
    }


    //!
    //! Overrides ModelObject.deepCopy.
    //!
    //! @param context A context to hold the necessary informations for identity detection
    //!
    //! @return the copy
    //!
    public MonitoredTrafficVolumeSetTV deepCopy(CopyContext context) {
        // The new instance starts with all fields null until deepCopyAttributes fills them.
        MonitoredTrafficVolumeSetTV copy = new MonitoredTrafficVolumeSetTV();

        deepCopyAttributes(copy, context);

        return copy;
    }


    //!
    //! Template method used by deepCopy() in order to delegate the copy of the attributes of an instance 
    //! to its subtypes. A subtype of this instance shall invoke the deep copy of its attributes when 
    //! overriding the deepCopy() method.
    //!
    //! @param context A context to hold the necessary informations for identity detection
    //!
    //! @param copy The instance on which the attributes shall be copied
    //!
    protected void deepCopyAttributes(MonitoredTrafficVolumeSetTV copy, CopyContext context) {
        // Inherited attributes are copied first, then the four attributes of this class.
        // Subclasses should follow the same order.
        super.deepCopyAttributes(copy, context);

        // Each attribute is copied through its engine with the shared context, and the result is
        // cast back to the field's type.
        copy._tvMonitoring = (String) Engine.instance._tvMonitoring.deepCopy (_tvMonitoring, context);
        copy._monitoredLoadStates = (MonitoredLoadState[]) Engine.instance._monitoredLoadStates.deepCopy (_monitoredLoadStates, context);
        copy._monitoredRegulations = (MonitoredRegulation[]) Engine.instance._monitoredRegulations.deepCopy (_monitoredRegulations, context);
        copy._monitoredPeriods = (Period[]) Engine.instance._monitoredPeriods.deepCopy (_monitoredPeriods, context);
    }


    //!
    //! Tests the provided object for delta with this object. 
    //!
    //! @param o The object to test for delta
    //!
    //! @param context A context to hold the necessary informations for identity detection.
    //!
    //! @return A class delta if the provided object is considered as delta with this object, null otherwise
    //!
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The visit key is the pair of both objects. The same instance compared with two different
        // objects is therefore tracked separately for each.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // A null delta marked false on the left and true on the right records that this side
            // is non-null while the other is null.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals (o.typeId())) {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // This cast relies on the type ids having matched at 357.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MonitoredTrafficVolumeSetTV) o, context);

                // A null list means no attribute differs, so the delta stays null and the objects
                // count as equal.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas (attributeDeltas);
                }
            }

            // Only a non-null delta is recorded. A pair found equal is marked visited but stores
            // no details, so a later visit of that pair at 343 reads details that were never set.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }


    //!
    //! Template method used by delta() in order to delegate the comparison of the attributes of this instance to those of another
    //! instance to its subtypes.
    //! A subtypes of this instance shall invoke the delta of its attributes when overriding the delta() method.
    //!
    //! @param that The instance to compare the attributes of this instance with.
    //!
    //! @param context A context to hold the necessary informations for identity detection.
    //!
    //! @return the list of attribute deltas if any, null otherwise
    //!
    protected List<AttributeDelta> deltaAttributes(MonitoredTrafficVolumeSetTV that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy for this type, all four attributes are compared with their default
        // algorithm. With a policy, only the attributes it lists are compared, each with the
        // algorithm it names. Inherited attributes are always compared first, at 400.
        ClassDeltaPolicy classPolicy = context.getPolicy(MonitoredTrafficVolumeSetTV.TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._tvMonitoring.delta(_tvMonitoring, that._tvMonitoring, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._monitoredLoadStates.delta(_monitoredLoadStates, that._monitoredLoadStates, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._monitoredRegulations.delta(_monitoredRegulations, that._monitoredRegulations, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._monitoredPeriods.delta(_monitoredPeriods, that._monitoredPeriods, context));
        }
        else {
            if (classPolicy.containsAttribute(MonitoredTrafficVolumeSetTV.Attributes.tvMonitoring)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MonitoredTrafficVolumeSetTV.Attributes.tvMonitoring);

                deltas = AttributeEngine.add(deltas, Engine.instance._tvMonitoring.delta(_tvMonitoring, that._tvMonitoring, algorithm, context));
            }

            if (classPolicy.containsAttribute(MonitoredTrafficVolumeSetTV.Attributes.monitoredLoadStates)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MonitoredTrafficVolumeSetTV.Attributes.monitoredLoadStates);

                deltas = AttributeEngine.add(deltas, Engine.instance._monitoredLoadStates.delta(_monitoredLoadStates, that._monitoredLoadStates, algorithm, context));
            }

            if (classPolicy.containsAttribute(MonitoredTrafficVolumeSetTV.Attributes.monitoredRegulations)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MonitoredTrafficVolumeSetTV.Attributes.monitoredRegulations);

                deltas = AttributeEngine.add(deltas, Engine.instance._monitoredRegulations.delta(_monitoredRegulations, that._monitoredRegulations, algorithm, context));
            }

            if (classPolicy.containsAttribute(MonitoredTrafficVolumeSetTV.Attributes.monitoredPeriods)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MonitoredTrafficVolumeSetTV.Attributes.monitoredPeriods);

                deltas = AttributeEngine.add(deltas, Engine.instance._monitoredPeriods.delta(_monitoredPeriods, that._monitoredPeriods, algorithm, context));
            }
        }

        return deltas;
    }


    //!
    //! Attributes of the class
    //!
    public enum Attributes implements Versioned {

        /**
         * tvId, refLocationId and protectedAerodromeId have no field or engine in this class.
         */
        tvId,

        refLocationId,

        protectedAerodromeId,

        tvMonitoring,

        monitoredLoadStates,

        monitoredRegulations,

        monitoredPeriods;


        /**
         * Every attribute is reported as supported by every version.
         */
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }


    /**
     * This class is reported as supported by every version.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }


    //!
    //! Engine holding the attribute engines of the class
    //!
    public static class Engine extends MonitoredTV.Engine {

        /**
         * Created once when the class is initialised. The attribute engine fields below stay null
         * until initialise() runs, and deepEquals, validate, deepCopy and delta all read them.
         */
        public static final Engine instance = new Engine(MonitoredTrafficVolumeSetTV.class, false, false);

        public AttributeEngine<MonitoredTrafficVolumeSetTV.Attributes> _tvMonitoring;
        public AttributeEngine<MonitoredTrafficVolumeSetTV.Attributes> _monitoredLoadStates;
        public AttributeEngine<MonitoredTrafficVolumeSetTV.Attributes> _monitoredRegulations;
        public AttributeEngine<MonitoredTrafficVolumeSetTV.Attributes> _monitoredPeriods;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * The superclass engines are set up first, then one engine per attribute of this class.
         */
        protected void initialise() {
            super.initialise();

            // One affectingContexts set is shared by all four attribute engines built below.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // tvMonitoring values are checked through TrafficVolumeSetIdEngine.
            defaultEngine = new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance);
            // Each attribute gets its own empty maps, so no contextual engine or optionality is
            // shared between attributes.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _tvMonitoring = new AttributeEngine<MonitoredTrafficVolumeSetTV.Attributes>(MonitoredTrafficVolumeSetTV.Attributes.tvMonitoring,
        false,
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectingContexts);

            // Each item of monitoredLoadStates is handled as a MonitoredLoadState class value.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(MonitoredLoadState.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _monitoredLoadStates = new AttributeEngine<MonitoredTrafficVolumeSetTV.Attributes>(MonitoredTrafficVolumeSetTV.Attributes.monitoredLoadStates,
        false,
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectingContexts);

            // Each item of monitoredRegulations is handled as a MonitoredRegulation class value.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(MonitoredRegulation.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _monitoredRegulations = new AttributeEngine<MonitoredTrafficVolumeSetTV.Attributes>(MonitoredTrafficVolumeSetTV.Attributes.monitoredRegulations,
        false,
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectingContexts);

            // Each item of monitoredPeriods is handled as a Period class value.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Period.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _monitoredPeriods = new AttributeEngine<MonitoredTrafficVolumeSetTV.Attributes>(MonitoredTrafficVolumeSetTV.Attributes.monitoredPeriods,
        false,
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectingContexts);
        }


        //!
        //! Create a new instance
        //!
        public MonitoredTrafficVolumeSetTV create() {
            // Returns a new instance with every attribute null.
            return new MonitoredTrafficVolumeSetTV();
        }

    }
}
