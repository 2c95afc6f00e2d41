package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Every equality, copy, delta and validation step below goes through the attribute engines in
 * Engine.instance. Those fields are assigned in Engine.initialise, so they must be set before any
 * of these methods runs.
 */
public class EstimatedElapsedTimeAtLocation implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * The IEM model type ID for this type.
     */
    public static final String TYPE_ID = "_flight_shared_EstimatedElapsedTimeAtLocation";
    /**
     * @link aggregationByValue
     */
    private TimeHHMM _elapsedTime;
    private String _fir;
    /**
     * @link aggregationByValue
     */
    private Point _point;
    /**
     * @link aggregationByValue
     */
    private Latitude _latitude;
    /**
     * @link aggregationByValue
     */
    private Longitude _longitude;

    /**
     * This instance method (rather than a static method) is defined so
     * that the _flight_shared_EstimatedElapsedTimeAtLocation type ID can be
     * retrieved by any exchange model object instance from a common
     * interface (@link ModelObject)
     *
     * @return The model type ID.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * IEM objects are suitable as their own Delta IDs.
     * <p>
     * {@inheritDoc}
     */
    public Object deltaId() {
        // The object is its own delta ID. Together with equals and hashCode, any two instances
        // with equal content count as the same delta ID.
        return this;
    }

    /**
     * This method is defined so that the delta ID for an instance can be retrieved by any instance without requiring
     * the invoker class' typeId().
     * <p>
     * {@inheritDoc}
     */
    public String typeId(final Class<?> invokerClass) {
        // The invoker class is ignored, and the result is always TYPE_ID.
        return typeId();
    }

    // ------------------------------ ACCESSORS ------------------------------

    /**
     * @param elapsedTime the elapsedTime to set
     */
    public void setElapsedTime(final TimeHHMM elapsedTime) {
        _elapsedTime = elapsedTime;
    }

    /**
     * @return the elapsedTime
     */
    public TimeHHMM getElapsedTime() {
        return _elapsedTime;
    }

    /**
     * @param fir the fir to set
     */
    public void setFir(final String fir) {
        _fir = fir;
    }

    /**
     * @return the fir
     */
    public String getFir() {
        return _fir;
    }

    /**
     * @param point the point to set
     */
    public void setPoint(final Point point) {
        _point = point;
    }

    /**
     * @return the point
     */
    public Point getPoint() {
        return _point;
    }

    /**
     * @param latitude the latitude to set
     */
    public void setLatitude(final Latitude latitude) {
        _latitude = latitude;
    }

    /**
     * @return the latitude
     */
    public Latitude getLatitude() {
        return _latitude;
    }

    /**
     * @param longitude the longitude to set
     */
    public void setLongitude(final Longitude longitude) {
        _longitude = longitude;
    }

    /**
     * @return the longitude
     */
    public Longitude getLongitude() {
        return _longitude;
    }

    /**
     * The generic model hashCode() method can not be supported for all
     * models as it is impossible to produce a hashcode which reflects the
     * entire content of a model (without the time complexity of traversing
     * an entire model to calculate each hashcode!). This returns a constant
     * hashcode.
     * <p>
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Every instance returns the same hash code, so two objects that deepEquals calls equal
        // always share a hash, as the equals/hashCode contract requires. The cost is that all
        // instances land in one bucket of a hash-based collection.
        final int code = 0;

        return code;
    }

    /**
     * Determines whether one object is equal to another for the ModelObject interface.
     * <p>
     * {@inheritDoc}
     *
     * @see ComplexModelObject
     *
     * @final This method is final because <code>equals(object, EqualsContext)</code> should be used.
     */
    @Override
    public final boolean equals(final Object o) {
        boolean equals = false;

        // A null or non-ComplexModelObject argument fails this test, so equals returns false for
        // it. Each call compares with a fresh IEM EqualsContext.
        if (o instanceof ComplexModelObject) {
            equals =
                deepEquals((ComplexModelObject) o
                    , new EqualsContext(ExchangeModelType.IEM));
        }

        return equals;
    }

    /**
     * The current part (NOP) version to use for NM version-specific processing.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validate the receiving object.
     *
     * {@inheritDoc}
     */
    @Override
    public final ClassTypeValidationError validate(final String role) {
        // Calls without an explicit version are validated against CURRENT_VERSION, 24.0.0.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion nmVersion) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                nmVersion);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Generate a ClassType delta between the receiving object and another, using
     * the default policy, if any.
     * <p>
     * {@inheritDoc}
     */
    @Override
    public final ClassTypeDelta delta(final ModelObject modelObject) {
        return delta(modelObject, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Perform a deep copy of the receiving object.
     * <p>
     * {@inheritDoc}
     */
    @Override
    public EstimatedElapsedTimeAtLocation copy() {
        // Each copy starts a fresh IEM CopyContext, so nothing copied before is shared.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Determines whether one object is equal to another for the ModelObject interface.
     * <p>
     *
     * @param o
     *            The object to compare with this.
     * @param context
     *            The equality context.
     * @return <code>true</code> if the objects satisfy the equality criteria.  <code>false</code> otherwise.
     *
     * {@inheritDoc}
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // An identical reference is equal at once, without touching the attribute engines.
        boolean equals = this == o;

        // Any other ComplexModelObject that is not this class compares unequal. The attribute
        // checks below stop at the first mismatch because of short-circuit &&.
        if (!equals && (o instanceof EstimatedElapsedTimeAtLocation)) {
            final EstimatedElapsedTimeAtLocation that = (EstimatedElapsedTimeAtLocation) o;
            equals =
              Engine.instance._elapsedTime.deepEquals(_elapsedTime, that._elapsedTime, context)
           && Engine.instance._fir.deepEquals(_fir, that._fir, context)
           && Engine.instance._point.deepEquals(_point, that._point, context)
           && Engine.instance._latitude.deepEquals(_latitude, that._latitude, context)
           && Engine.instance._longitude.deepEquals(_longitude, that._longitude, context);

        }

        return equals;
    }

    /**
     * Validate the receiving object, using the specified specific NM version.
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion nmVersion) {
        ClassTypeValidationError error = null;
        // An object reached again through the same context returns the error recorded on its first
        // visit, and is not validated twice.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked before its attributes are validated, so a cycle back to it
            // takes the visited branch. The result is stored against the object only after
            // validateClass returns.
            context.setVisited(this);
            error = validateClass(context, nmVersion);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validate the receiving object's class.
     *
     * @protected
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion nmVersion) {
        ClassTypeValidationError error = null;

        // isSupportedBy always returns true for this class, so error is still null when the
        // attribute errors are merged.
        if (!isSupportedBy(nmVersion)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(nmVersion.format(3));
        }

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmVersion);
        // This class has no element-level or named validation errors, so both are passed as null.
        final String [] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);

        return error;
    }

    /**
     * Validates the attributes of the receiving object.
     *
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context,
        final NMVersion nmVersion) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._elapsedTime.validate(_elapsedTime, context, nmVersion));
        errors = AttributeEngine.add(errors, Engine.instance._fir.validate(_fir, context, nmVersion));
        errors = AttributeEngine.add(errors, Engine.instance._point.validate(_point, context, nmVersion));
        errors = AttributeEngine.add(errors, Engine.instance._latitude.validate(_latitude, context, nmVersion));
        errors = AttributeEngine.add(errors, Engine.instance._longitude.validate(_longitude, context, nmVersion));

        return errors;
    }

    /**
     * Perform a deep copy of the receiving object.
     *
     * @param context
     *            The copy context to ensure that composition cycles are not endlessly copied.
     * @return The copied object.
     *
     * {@inheritDoc}
     */
    @Override
    public EstimatedElapsedTimeAtLocation deepCopy(final CopyContext context) {
        // deepCopyAttributes is separate and protected so that a subclass can fill its own
        // instance with the same attribute copies.
        final EstimatedElapsedTimeAtLocation copy = new EstimatedElapsedTimeAtLocation();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copy the attributes of the receiving object into the specified copy.
     *
     * @param copy
     *            The object to receive the copies.
     * @param context
     *            The copy context to ensure that composition cycles are not endlessly copied.
     *
     * @protected
     */
    protected void deepCopyAttributes(final EstimatedElapsedTimeAtLocation copy, final CopyContext context) {
        copy._elapsedTime = (TimeHHMM) Engine.instance._elapsedTime.deepCopy(_elapsedTime, context);
        copy._fir = (String) Engine.instance._fir.deepCopy(_fir, context);
        copy._point = (Point) Engine.instance._point.deepCopy(_point, context);
        copy._latitude = (Latitude) Engine.instance._latitude.deepCopy(_latitude, context);
        copy._longitude = (Longitude) Engine.instance._longitude.deepCopy(_longitude, context);
    }

    /**
     * Generate a ClassType delta between the receiving object and another, using the
     * context's policy, if any.
     *
     * @param modelObject
     *            The ModelObject to include in the delta.
     * @param context
     *            The Delta context.
     * @return The delta generated between the receiving object and the input model object.
     * {@inheritDoc}
     */
    @Override
    public ClassTypeDelta delta(final ModelObject modelObject, final DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, modelObject);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);

        } else {
            // The pair is marked as visited before any attribute is compared. If a cycle leads
            // back to the same pair, the lookup above finds the mark and the recursion stops
            // instead of running forever.
            context.setVisited(identityPair);
            // A null argument yields a delta holding only a null flag: left false for this object,
            // right true for the missing one. No attributes are compared.
            if (modelObject == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(modelObject.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(modelObject.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The type IDs matched, so the argument is cast to this class. Another class that
                // reported the same TYPE_ID would make this cast throw ClassCastException.
                final List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((EstimatedElapsedTimeAtLocation) modelObject, context);
                // A null list means no attribute differs. The method then returns null rather than
                // an empty ClassTypeDelta.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored against the pair. When the attributes show no
            // difference the method returns null and stores nothing.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Generates the total list of AttributeDeltas between the receiving object and another.
     * @param another The object to compare with this.
     * @param context The delta context.
     * @return The total list of attribute deltas between the receiving object and the other.
     */
    protected List<AttributeDelta> deltaAttributes(final EstimatedElapsedTimeAtLocation another,
        final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        final ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // With no policy registered for TYPE_ID, all five attributes are compared with their
        // default algorithms.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                Engine.instance._elapsedTime.delta(_elapsedTime, another._elapsedTime, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._fir.delta(_fir, another._fir, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._point.delta(_point, another._point, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._latitude.delta(_latitude, another._latitude, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._longitude.delta(_longitude, another._longitude, context));
        } else {
            // With a policy, only the attributes the policy lists are compared, each with the
            // algorithm the policy gives. Attributes it leaves out never appear in the delta.
            if (classPolicy.containsAttribute(Attributes.elapsedTime)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.elapsedTime);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._elapsedTime.delta(_elapsedTime, another._elapsedTime, 
                        typeDeltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.fir)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.fir);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._fir.delta(_fir, another._fir, 
                        typeDeltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.point)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.point);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._point.delta(_point, another._point, 
                        typeDeltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.latitude)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.latitude);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._latitude.delta(_latitude, another._latitude, 
                        typeDeltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.longitude)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.longitude);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._longitude.delta(_longitude, another._longitude, 
                        typeDeltaAlgorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Lists all of the type's modeled features.
     */
    public static enum Attributes implements Versioned {
        elapsedTime,
        fir,
        point,
        latitude,
        longitude,
    	/**
    	 * The trailing comma before the semicolon is legal Java and adds no constant.
    	 */
    	;

        /**
         * Every attribute reports itself supported by every version.
         */
        public boolean isSupportedBy(final NMVersion nmVersion) {
            boolean isSupported = true;

            return isSupported;
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSupportedBy(final NMVersion nmVersion) {
        // This always returns true, so validateClass never reports an unsupported version for this
        // class.
        boolean isSupported = true;

        return isSupported;
    }

    /**
     * NOP model object engine. This singleton is used for model validation at runtime.
     *
     * @singleton
     */
    public static class Engine extends ClassEngine {

        /**
         * The singleton instance of this type.
         */
        public static final Engine instance = new Engine(EstimatedElapsedTimeAtLocation.class, false, false);

        /**
         * The modeled attributes of the model object.
         */
        public AttributeEngine<Attributes> _elapsedTime;
        public AttributeEngine<Attributes> _fir;
        public AttributeEngine<Attributes> _point;
        public AttributeEngine<Attributes> _latitude;
        public AttributeEngine<Attributes> _longitude;

        /**
         * Constructs a new EstimatedElapsedTimeAtLocation engine for the NOP version.
         *
         * @param type the model type.
         * @param isAbstract whether the modeled type is annotated as abstract
         * @param isFinal whether the modeled type is annotated as final
         *
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            // The raw cast drops the generic type so the Class argument can be passed to the
            // ClassEngine constructor.
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * {@inheritDoc}
         *
         * <p>Called to perform engine initialisation, such as creating data structures describing the
         * receiving object. All attributes share one set of affecting contexts.
         */
        @Override
        protected void initialise() {
            super.initialise();
            // elapsedTime attribute initialisation.
            java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // The affectingContexts set is created once and handed to all five attribute engines.
            // Adding to it for one attribute affects them all.
            TypeEngine defaultElementEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualElementEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualAttributePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _elapsedTime = new AttributeEngine<Attributes>(Attributes.elapsedTime, true, defaultElementEngine, contextualElementEngines, contextualAttributePresences, affectingContexts);
            // fir attribute initialisation.
            defaultElementEngine = new TypedefTypeEngine(FIRICAOIdEngine.instance);
            // Each attribute gets its own fresh maps, so contextual entries set for one attribute
            // never apply to another.
            contextualElementEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualAttributePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _fir = new AttributeEngine<Attributes>(Attributes.fir, true, defaultElementEngine, contextualElementEngines, contextualAttributePresences, affectingContexts);
            // point attribute initialisation.
            defaultElementEngine = new ClassTypeEngine(Point.Engine.instance);
            contextualElementEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualAttributePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _point = new AttributeEngine<Attributes>(Attributes.point, true, defaultElementEngine, contextualElementEngines, contextualAttributePresences, affectingContexts);
            // latitude attribute initialisation.
            defaultElementEngine = new ClassTypeEngine(Latitude.Engine.instance);
            contextualElementEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualAttributePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _latitude = new AttributeEngine<Attributes>(Attributes.latitude, true, defaultElementEngine, contextualElementEngines, contextualAttributePresences, affectingContexts);
            // longitude attribute initialisation.
            defaultElementEngine = new ClassTypeEngine(Longitude.Engine.instance);
            contextualElementEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualAttributePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _longitude = new AttributeEngine<Attributes>(Attributes.longitude, true, defaultElementEngine, contextualElementEngines, contextualAttributePresences, affectingContexts);

        }

        /**
         * {@inheritDoc}
         */
        @Override
        public EstimatedElapsedTimeAtLocation create() {
            return new EstimatedElapsedTimeAtLocation();
        }
    }

}
