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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Represents a request for either the metrics or detailed flights for specified Aircraft Operators
 * over a specified and calculated traffic time interval.
 */
public class AoFlightQuery extends FlightQuery {

    /** Serial Version UID */
    private static final long serialVersionUID = 1L;

    /**
     * Type key for this class. delta() compares it with the other object's typeId(), and
     * deltaAttributes() uses it to look up a ClassDeltaPolicy, so changing it changes both
     * results.
     */
    public static final String TYPE_ID = "_atfcm_AoFlightQuery";
    /**
     * The delta policy selects attributes by these constants. Every constant reports support for
     * every NMVersion.
     */
    public enum Attributes
        implements
        Versioned {
        /** ICAO IDs of one or more Aircraft Operators  */
        aoIds,
        countsCalculationType;

        /**
         * {@inheritDoc}
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /** ICAO IDs of one or more Aircraft Operators  */
    private String[] _aoIds;
    private CountsCalculationType _countsCalculationType;
    /**
     * Return a string which uniquely identifies the type of this model object.
     * @return a string unique to the class of this model object.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Return the object that represents the actual class in a ClassTypeDelta
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Return a string which uniquely identifies the inheritance hierarchy of this model object.
     * @param invokerClass query should happen one level above {@link invokerClass}
     * @return a string unique to the class (and invoker) of this model object.
     */
    public String typeId(Class<?> invokerClass) {
        // Returns TYPE_ID when the invoker is this class or its direct superclass, and otherwise
        // passes the query up. For example, invoking with FlightQuery.class yields
        // "_atfcm_AoFlightQuery".
        return (invokerClass != AoFlightQuery.class && invokerClass != AoFlightQuery.class.getSuperclass()) ? super.typeId(invokerClass) : TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * @param value ICAO IDs of one or more Aircraft Operators to set.
     */
    public void setAoIds(String[] value) {
        // Keeps the caller's array itself, not a copy, so later changes to that array show through
        // getAoIds().
        _aoIds = value;
    }

    /**
     * @return ICAO IDs of one or more Aircraft Operators attribute.
     */
    public String[] getAoIds() {
        return _aoIds;
    }

    /**
     * @param value countsCalculationType to set.
     */
    public void setCountsCalculationType(CountsCalculationType value) {
        _countsCalculationType = value;
    }

    /**
     * @return countsCalculationType attribute.
     */
    public CountsCalculationType getCountsCalculationType() {
        return _countsCalculationType;
    }

    /**
     * @return Return a hash code value for this model object.
     */
    public int hashCode() {
        // Only the inherited hash is used. aoIds and countsCalculationType do not feed it, so
        // objects differing only in those two hash alike.
        return super.hashCode();
    }

    /**
     * Creates and returns a deep copy of this model object.
     * @return a copy of this model object.
     */
    public AoFlightQuery copy() {
        // The copy is made under an IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Indicates whether some other object is "deep equal" to this one.
     * A deep equal of an object X1 is an object X2 which refers to itself
     * and to the same values as X1.
     * @param object The reference object with which to compare.
     * @param context The context for equality
     * @return true if this object is the same as the obj argument; false otherwise.
     */
    public boolean deepEquals(ComplexModelObject object,
        EqualsContext context) {
        // Same reference counts as equal at once. Otherwise the result is false if the superclass
        // fields differ or if the object is not an AoFlightQuery.
        boolean equal = (this == object);
        if (!equal) {
            if (!super.deepEquals(object, context)) {
                equal = false;
            } else if (object instanceof AoFlightQuery) {
                AoFlightQuery obj = (AoFlightQuery) object;
                // Short-circuits, so countsCalculationType is compared only when aoIds are
                // deep-equal.
                equal = Engine.instance._aoIds.deepEquals(_aoIds, obj._aoIds, context)
                    && Engine.instance._countsCalculationType.deepEquals(_countsCalculationType,
                        obj._countsCalculationType, context);
            }
        }
        return equal;
    }

    /**
     * Validates the instance and returns any errors.
     * Note that only static errors are determined. For semantic validation and integrity
     * checks, <em>domain specific code needs to be invoked in addition to this method</em>
     * @param context The context for validation
     * @param version The version against which the validation will be performed
     * @return Return a object containing the validation errors.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError classTypeValidationError = null;
        // Results are kept per instance in the context, so an object shared or reached again
        // through a reference cycle is validated only once.
        if (context.wasVisited(this)) {
            classTypeValidationError =
                (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marked visited before validating, so a cycle that leads back here stops at the
            // visited check instead of recursing.
            context.setVisited(this);
            classTypeValidationError = validateClass(context, version);
            context.setVisitedDetails(this, classTypeValidationError);
        }
        return classTypeValidationError;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        final ClassTypeValidationError superValidationError = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationError = validateAttributes(context, version);
        // No element-level or named errors are added at this level. Only superclass and attribute
        // errors are combined.
        final String[] emElementErrorsStr = null;
        final java.util.Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), superValidationError, attributeValidationError, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> attributesValidationError = null;
        // Each add result replaces the list, so errors from aoIds come before errors from
        // countsCalculationType.
        attributesValidationError = AttributeEngine.add(attributesValidationError, Engine.instance._aoIds.validate(_aoIds, context, version));
        attributesValidationError = AttributeEngine.add(attributesValidationError, Engine.instance._countsCalculationType.validate(_countsCalculationType, context, version));
        return attributesValidationError;
    }

    /**
     * Creates and returns a deep copy of this model object.
     * @param context The context for copy
     * @return a copy of this model object.
     */
    public AoFlightQuery deepCopy(CopyContext context) {
        final AoFlightQuery copy = 
            new AoFlightQuery();
        // Fills inherited attributes first, then this class's own.
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Recurse through deepCopy of attributes.
     * @param copy The object to copy into.
     * @param context The context for copy
     */
    protected void deepCopyAttributes(AoFlightQuery copy, CopyContext context) {
            super.deepCopyAttributes(copy, context);
            // The casts rely on the attribute engine returning a copy of the same type it was
            // given.
            copy._aoIds = (String[]) Engine.instance._aoIds.deepCopy(_aoIds, context);
            copy._countsCalculationType = (CountsCalculationType) Engine.instance._countsCalculationType.deepCopy(_countsCalculationType, context);
    }

    /**
     * Get the difference between this simple's value and another object.
     * @param right the object to compare this value against
     * @param context The context under which the delta shall be performed
     * @return the delta representing the difference. Null shall be returned if the
     * object did not change.
     */
    public ClassTypeDelta delta(ModelObject right, DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = 
            new IdentityPair<ModelObject>(this, right);

        // Pairs are matched by identity. Marking the pair before computing stops a reference cycle
        // from recursing.
        if (context.wasVisited(identityPair)) {
            // It has been called before with the same arguments, so return the cached answer.
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null right side gives a null-delta with left FALSE and right TRUE, meaning this
            // side exists and the other does not.
            if (right == null) {
                // Special-case to handle null (reference no longer exists)
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(right.typeId())) {
                // Not the same type, so return type-only delta
                delta = new ClassTypeDelta();
            // Types differ, so no attributes are compared. Only the two type IDs are recorded,
            // e.g. "_atfcm_AoFlightQuery" against the other type's ID.
            final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(right.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes(
                    (AoFlightQuery) right, context);
                // A null list means no attribute differed, so delta stays null and the result
                // signals no change.
                if (attributeDeltaList != null) {
                    // Something was different, so create delta and add
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored. An unchanged pair leaves no details behind.
            if (delta != null) {
                // Did delta so cache the result before returning it
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Return a list of the attribute delta between this and the argument.
     * @param right the object to compare this value against
     * @param context The context under which the delta shall be performed
     * @return the list of delta representing the difference or null if there is none
     */
    protected List<AttributeDelta> deltaAttributes(
        AoFlightQuery right,
        DeltaContext context) {
        // Superclass deltas come first, then aoIds, then countsCalculationType.
        List<AttributeDelta> attributeDeltaList = super.deltaAttributes(right, context);
        final ClassDeltaPolicy policy = (ClassDeltaPolicy) 
            context.getPolicy(TYPE_ID);
        // Without a policy for this type every attribute is compared with its default algorithm.
        // With one, only the attributes it lists are compared and the rest are ignored.
        if (policy == null) {
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._aoIds.delta(_aoIds, right._aoIds, context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._countsCalculationType.delta(_countsCalculationType, right._countsCalculationType, context));
        } else {
            if (policy.containsAttribute(Attributes.aoIds)) {
                final TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.aoIds);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._aoIds.delta(_aoIds, right._aoIds, algorithm, context));
            }
            if (policy.containsAttribute(Attributes.countsCalculationType)) {
                final TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.countsCalculationType);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._countsCalculationType.delta(_countsCalculationType, right._countsCalculationType, algorithm, context));
            }
        }
        return attributeDeltaList;
    }


    /** Type engine. */

    public static class Engine
        extends FlightQuery.Engine {

        /** Default instance. */
        public static final Engine instance =
            new Engine(AoFlightQuery.class, false, false);

        /**
         * Assigned only in initialise(). Instance methods dereference it through Engine.instance.
         */
        public AttributeEngine<Attributes> _aoIds;

        public AttributeEngine<Attributes> _countsCalculationType;
        /**
         * Standard constructor
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }


        /**
         * The superclass runs first so inherited attribute engines exist before these are built.
         */
        protected void initialise() {
            super.initialise();

            // One set, shared by both attribute engines below.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // Array attribute whose elements are each checked as an aircraft operator ICAO ID
            // typedef.
            final TypeEngine _aoIdsDefault =
                new ArrayTypeEngine(null, null, false, false, false, false, 
                    new TypedefTypeEngine(AircraftOperatorIcaoIdEngine.instance));
             // Left empty: there are no per-context type overrides or optionality rules, so the
             // default engine applies everywhere.
             final Map<ValidationContext, TypeEngine> _aoIdsContext =
                new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> _aoIdscOptionality =
                new HashMap<ValidationContext, AttributePresence>();
            _aoIds =
                new AttributeEngine<Attributes>(Attributes.aoIds, false,  
                    _aoIdsDefault, 
                    _aoIdsContext,
                    _aoIdscOptionality,
                    affectingContexts);
            // Values are checked against CountsCalculationType's enum engine.
            final TypeEngine _countsCalculationTypeDefault =
                new EnumTypeEngine(CountsCalculationType.Engine.instance);

            final Map<ValidationContext, TypeEngine> _countsCalculationTypeContext =
                new HashMap<ValidationContext, TypeEngine>();

            final Map<ValidationContext, AttributePresence> _countsCalculationTypeOptionality =
                new HashMap<ValidationContext, AttributePresence>();
            _countsCalculationType =
                new AttributeEngine<Attributes>(Attributes.countsCalculationType, false,  
                    _countsCalculationTypeDefault, 
                    _countsCalculationTypeContext,
                    _countsCalculationTypeOptionality,
                    affectingContexts);
        }

        /**
         * Creates a new instance of the engine's type.
         */
        public AoFlightQuery create() {
            // The new instance has null aoIds and countsCalculationType.
            return new AoFlightQuery();
        }

    }
}
