/*
 * Holds one arrival leg time slice with four attributes of its own: start and end
 * SignificantPoints, a UUID string naming the arrival procedure, and a FlightLevelRange. Deep
 * equality, validation, deep copy and delta each handle the inherited FeatureTimeSlice attributes
 * first through the superclass. They then pass each of the four fields to its AttributeEngine,
 * held by the shared Engine.instance. Validation and delta record visited objects in their
 * context, so an object reached again reuses its stored result instead of being processed again.
 * Delta also honours an optional ClassDeltaPolicy, looked up by TYPE_ID, that limits which
 * attributes are compared and how.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.iem.UuidEngine;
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
 * Final class, so Engine.create and deepCopy can build exact instances with the no-argument
 * constructor.
 */
public final class ArrivalLegTimeSlice extends FeatureTimeSlice {

    private static final long serialVersionUID = 1L;
    /** Object type identifier */
    public static final String TYPE_ID = "aixm51_ArrivalLegTimeSlice";

    /** start attribute */
    private SignificantPoint _start;
    /** end attribute */
    private SignificantPoint _end;
    /** arrivalProcedure attribute (UUID value) */
    private String _arrivalProcedure;
    /** flightLevelRange attribute */
    private FlightLevelRange _flightLevelRange;

    /**
     * All four own fields start as null; Engine.create and deepCopy both depend on this empty
     * constructor.
     */
    public ArrivalLegTimeSlice() {
        super();
    }

    /* Retrieves the object type's Type Id.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /*
     * Retrieves the object's associated 'Delta Id' which uniquely identifies 
     * this object.
     */
    @Override
    public Object deltaId() {
        // Returns the instance itself, so delta identity is the object reference, not any
        // attribute value.
        return this;
    }

    /**
     * Returns the 'Type Id' associated with the specified invoker
     * <code>Class</code>.
     *
     * @param invokerClass the invoker <code>Class</code>.
     * @return the associated 'Type Id'.
     */
    @Override
    public String typeId(final Class<?> invokerClass) {
        // Answers TYPE_ID when the caller is this class or its direct superclass, and defers to
        // the superclass for any other class. For example, FeatureTimeSlice.class yields
        // "aixm51_ArrivalLegTimeSlice".
        if ((invokerClass == ArrivalLegTimeSlice.class)
                || (invokerClass == ArrivalLegTimeSlice.class.getSuperclass())) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }


    /**
     * Sets the value of the start property.
     * 
     */
    public void setStart(SignificantPoint start) {
        // Stores the given reference as is, with no null check and no copy; the setters below
        // behave the same way.
        this._start = start;
    }

    /**
     * Gets the value of the start property.
     * 
     */
    public SignificantPoint getStart() {
        return _start;
    }

    /**
     * Sets the value of the end property.
     * 
     */
    public void setEnd(SignificantPoint end) {
        this._end = end;
    }

    /**
     * Gets the value of the end property.
     * 
     */
    public SignificantPoint getEnd() {
        return _end;
    }

    /**
     * Sets the value of the arrivalProcedure property.
     * 
     */
    public void setArrivalProcedure(String arrivalProcedure) {
        // Accepts any string, and null; the UUID format is only checked later by validate, through
        // the attribute's UuidEngine-based engine.
        this._arrivalProcedure = arrivalProcedure;
    }

    /**
     * Gets the value of the arrivalProcedure property.
     * 
     */
    public String getArrivalProcedure() {
        return _arrivalProcedure;
    }

    /**
     * Sets the value of the flightLevelRange property.
     * 
     */
    public void setFlightLevelRange(FlightLevelRange flightLevelRange) {
        this._flightLevelRange = flightLevelRange;
    }

    /**
     * Gets the value of the flightLevelRange property.
     * 
     */
    public FlightLevelRange getFlightLevelRange() {
        return _flightLevelRange;
    }


    /* inherit javadoc */
    @Override
    public int hashCode() {
        // Uses only the superclass hash, so two slices that differ only in start, end,
        // arrivalProcedure or flightLevelRange get the same hash code.
        int code = super.hashCode();
        return code;
    }

    @Override
    public ArrivalLegTimeSlice copy() {
        // Starts a new IEM CopyContext, so every copy() call has its own copy bookkeeping and
        // shares none with other copies.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // The identity test returns true at once; otherwise the superclass attributes must match
        // and o must be this class before the four fields are compared.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && (o instanceof ArrivalLegTimeSlice)) {
            final ArrivalLegTimeSlice that = (ArrivalLegTimeSlice) o;
            // Each field is compared by its attribute engine, and && stops at the first field that
            // differs.
            equals = (Engine.instance._start.deepEquals(_start, that._start, context))
                    && (Engine.instance._end.deepEquals(_end, that._end, context))
                    && (Engine.instance._arrivalProcedure.deepEquals(_arrivalProcedure, that._arrivalProcedure, context))
                    && (Engine.instance._flightLevelRange.deepEquals(_flightLevelRange, that._flightLevelRange, context));
        }

        return (equals);
    }

    // ---------- Validation:

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;

        // A repeated visit returns the error stored earlier rather than validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so if its own validation
            // reaches it again, that call takes the visited branch and does not recurse.
            context.setVisited(this);

            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return (error);
    }

    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        // Errors from the inherited attributes and from the own attributes are packaged together
        // under this object's typeId; no element or string error maps are passed, only nulls.
        final ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        final ClassTypeValidationError validationError = ClassTypeEngine.add(typeId(),
                error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return validationError;
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // Starts as null, and each AttributeEngine.add result replaces the list, so errors from
        // start, end, arrivalProcedure and flightLevelRange are collected in that order of calls.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._start.validate(_start, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._end.validate(_end, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._arrivalProcedure.validate(_arrivalProcedure, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightLevelRange.validate(_flightLevelRange, context, version));

        return errors;
    }

    // ---------- Deep Copy:

    @Override
    public ArrivalLegTimeSlice deepCopy(final CopyContext context) {
        final ArrivalLegTimeSlice copy = new ArrivalLegTimeSlice();
        // Copies into a new instance, so the copy has the same concrete class and shares no
        // attribute engine state with this object.
        deepCopyAttributes(copy, context);

        return (copy);
    }

    protected void deepCopyAttributes(final ArrivalLegTimeSlice copy, final CopyContext context) {
        // The superclass attributes are copied first, then each own field through its engine, with
        // the result cast back to the field's type.
        super.deepCopyAttributes(copy, context);
        copy._start = (SignificantPoint) Engine.instance._start.deepCopy(_start, context);
        copy._end = (SignificantPoint) Engine.instance._end.deepCopy(_end, context);
        copy._arrivalProcedure = (String) Engine.instance._arrivalProcedure.deepCopy(_arrivalProcedure, context);
        copy._flightLevelRange = (FlightLevelRange) Engine.instance._flightLevelRange.deepCopy(_flightLevelRange, context);
    }

    // ---------- Delta:

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are tracked per pair of (this, o), so the same object compared against two
        // different objects gets two separate entries.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other side gives a null delta, with left FALSE and right TRUE, and no
            // attribute comparison.
            if (o == null) {
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (typeId().equals(
                        o.typeId())
                    == false) {
                // When the type ids differ, only the type id change is recorded, as left this
                // TYPE_ID and right o.typeId(); attributes are not compared.
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(
                    typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Reached only when the type ids match; if deltaAttributes returns null, delta
                // stays null and the method returns null.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((ArrivalLegTimeSlice) o, context);

                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as visit details, so a visit that found nothing
            // leaves no stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final ArrivalLegTimeSlice that, final DeltaContext context) {
        // Delta of the inherited attributes comes first; own attribute deltas are appended to the
        // same list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)
                context.getPolicy(
                        TYPE_ID);

        // With no policy registered for TYPE_ID, all four attributes are compared with each
        // engine's default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._start.delta(_start, that._start, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._end.delta(_end, that._end, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._arrivalProcedure.delta(_arrivalProcedure, that._arrivalProcedure, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightLevelRange.delta(_flightLevelRange, that._flightLevelRange, context));
        } else {
            // With a policy, only the attributes it lists are compared, each with the algorithm it
            // gives. For example, a policy listing only end adds at most the end delta to the
            // inherited ones.
            if (classPolicy.containsAttribute(
                        Attributes.start)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.start);
                deltas = AttributeEngine.add(deltas, Engine.instance._start.delta(_start, that._start, algorithm, context));
            }

            if (classPolicy.containsAttribute(
                        Attributes.end)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.end);
                deltas = AttributeEngine.add(deltas, Engine.instance._end.delta(_end, that._end, algorithm, context));
            }

            if (classPolicy.containsAttribute(
                        Attributes.arrivalProcedure)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.arrivalProcedure);
                deltas = AttributeEngine.add(deltas, Engine.instance._arrivalProcedure.delta(_arrivalProcedure, that._arrivalProcedure, algorithm, context));
            }

            if (classPolicy.containsAttribute(
                        Attributes.flightLevelRange)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightLevelRange);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightLevelRange.delta(_flightLevelRange, that._flightLevelRange, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Names the inherited and own attributes; these constants identify each AttributeEngine and
     * are the keys for ClassDeltaPolicy lookups.
     */
    public enum Attributes implements Versioned {

        //--- Inherited attributes

        /**  interpretation */
        interpretation,
        /**  validTime */
        validTime,
        /** gmlId*/
        gmlId,
        /**  featureLifetime*/
        featureLifetime,
        /**  permDeltaProperties */
        permDeltaProperties,

        // This class' attributes

        start,

        end,

        arrivalProcedure,

        flightLevelRange;

        /**
         * Checks whether this attribute is supported by the given version.
         *
         * @param nmVersion an NMVersion
         * @return always true
         */
        public boolean isSupportedBy(final NMVersion nmVersion) {
            // Every attribute is reported as supported by every NMVersion.
            return true;
        }

    };


    /**
     * Checks whether this type is supported by the given version.
     *
     * @param nmVersion an NMVersion
     * @return always true
     */
    @Override
    public boolean isSupportedBy(final NMVersion nmVersion) {
        // The type is reported as supported by every NMVersion, with no version check.
        return true;
    }
    // ---------- Engine:


    /**
     * Public nested Engine class.
     * 
     */
    public static final class Engine extends FeatureTimeSlice.Engine {
        // ---------- Attributes:

        /** Shared engine instance for type ArrivalLegTimeSlice */
        public static final Engine instance = new Engine(
                ArrivalLegTimeSlice.class,
                false,
                true);

        /**
         * These fields are null until initialise assigns them, and every equality, validation,
         * copy and delta method above reads them through Engine.instance.
         */
        public AttributeEngine<Attributes> _start;
        public AttributeEngine<Attributes> _end;
        public AttributeEngine<Attributes> _arrivalProcedure;
        public AttributeEngine<Attributes> _flightLevelRange;

        // ---------- Construction / Initialisation:

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // Passes the described class and its abstract and final flags to the superclass; the
            // shared instance uses isAbstract false and isFinal true.
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass engines are set up first, then one AttributeEngine per own attribute,
            // all holding the same affectingContexts set.
            super.initialise();

            // one set of affecting contexts shared by all attribute engines
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            {
                // start is handled as a nested class value through SignificantPoint's engine; the
                // contextual engine and optionality maps are created empty here.
                final TypeEngine defaultEngine = new ClassTypeEngine(SignificantPoint.Engine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _start = new AttributeEngine<Attributes>(Attributes.start,
                        false, defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }

            {
                // end is set up the same way as start, with its own empty contextual maps but the
                // shared affectingContexts set.
                final TypeEngine defaultEngine = new ClassTypeEngine(SignificantPoint.Engine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _end = new AttributeEngine<Attributes>(Attributes.end,
                        false, defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }

            {
                // arrivalProcedure is a plain String field but is handled through a typedef over
                // UuidEngine, so its validation and delta follow UUID rules.
                final TypeEngine defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _arrivalProcedure = new AttributeEngine<Attributes>(Attributes.arrivalProcedure,
                        false, defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }

            {
                // flightLevelRange is handled as a nested class value through FlightLevelRange's
                // engine.
                final TypeEngine defaultEngine = new ClassTypeEngine(FlightLevelRange.Engine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _flightLevelRange = new AttributeEngine<Attributes>(Attributes.flightLevelRange,
                        false, defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }

        }

        @Override
        public ArrivalLegTimeSlice create() {
            // Returns a new empty slice with every own field null, the same as the public
            // constructor.
            return (new ArrivalLegTimeSlice());
        }

    }

}
