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
 * Reply counterpart of AoFlightQuery, carrying the same aoIds and countsCalculationType attributes
 * on top of FlightReply.
 */
public class AoFlightReply extends FlightReply  {

    /** Serial Version UID */
    private static final long serialVersionUID = 1L;

    /**
     * Type key for this class. delta() compares it with the other object's typeId(), and
     * deltaAttributes() uses it to find a ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_atfcm_AoFlightReply";
    /**
     * Constants used by the delta policy to pick attributes. All are supported by every NMVersion.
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
        // Returns TYPE_ID when the invoker is this class or FlightReply, its direct superclass.
        // Any other invoker is answered by the superclass.
        return (invokerClass != AoFlightReply.class && invokerClass != AoFlightReply.class.getSuperclass()) ? super.typeId(invokerClass) : TYPE_ID;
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
        // Stores the caller's array without copying, so outside changes to it are visible through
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
        // aoIds and countsCalculationType do not contribute. Replies differing only in those two
        // share a hash.
        return super.hashCode();
    }

    /**
     * Creates and returns a deep copy of this model object.
     * @return a copy of this model object.
     */
    public AoFlightReply copy() {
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
        // The identity shortcut returns true. Otherwise the result is false unless the superclass
        // fields match and the object is an AoFlightReply.
        boolean equal = (this == object);
        if (!equal) {
            if (!super.deepEquals(object, context)) {
                equal = false;
            } else if (object instanceof AoFlightReply) {
                AoFlightReply obj = (AoFlightReply) object;
                // countsCalculationType is compared only when aoIds are already deep-equal.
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
        // A cached result is returned for an already visited instance, so shared or cyclic
        // references are validated once.
        if (context.wasVisited(this)) {
            classTypeValidationError =
                (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marked before validation so a cycle back to this reply does not recurse.
            context.setVisited(this);
            classTypeValidationError = validateClass(context, version);
            context.setVisitedDetails(this, classTypeValidationError);
        }
        return classTypeValidationError;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        final ClassTypeValidationError superValidationError = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationError = validateAttributes(context, version);
        // No element-level or named errors are contributed here. Only superclass and attribute
        // errors are merged.
        final String[] emElementErrorsStr = null;
        final java.util.Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), superValidationError, attributeValidationError, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> attributesValidationError = null;
        // Errors for aoIds are added before those for countsCalculationType.
        attributesValidationError = AttributeEngine.add(attributesValidationError, Engine.instance._aoIds.validate(_aoIds, context, version));
        attributesValidationError = AttributeEngine.add(attributesValidationError, Engine.instance._countsCalculationType.validate(_countsCalculationType, context, version));
        return attributesValidationError;
    }

    /**
     * Creates and returns a deep copy of this model object.
     * @param context The context for copy
     * @return a copy of this model object.
     */
    public AoFlightReply deepCopy(CopyContext context) {
        final AoFlightReply copy = 
            new AoFlightReply();
        // Inherited attributes are copied before this class's own.
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Recurse through deepCopy of attributes.
     * @param copy The object to copy into.
     * @param context The context for copy
     */
    protected void deepCopyAttributes(AoFlightReply copy, CopyContext context) {
            super.deepCopyAttributes(copy, context);
            // The casts depend on each attribute engine returning a copy of the type it received.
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

        // Identity pairs are cached in the context. Marking before computing stops cyclic
        // references from looping.
        if (context.wasVisited(identityPair)) {
            // It has been called before with the same arguments, so return the cached answer.
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Null right side: the null-delta goes from FALSE to TRUE, recording that the other
            // reference no longer exists.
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
            // Different types: attributes are skipped and only both type IDs are recorded, e.g.
            // "_atfcm_AoFlightReply" against the other's ID.
            final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(right.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes(
                    (AoFlightReply) right, context);
                // A null list means nothing differed, so null is returned as "unchanged".
                if (attributeDeltaList != null) {
                    // Something was different, so create delta and add
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Nothing is stored for unchanged pairs.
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
        AoFlightReply right,
        DeltaContext context) {
        // Inherited deltas come first, followed by aoIds and countsCalculationType.
        List<AttributeDelta> attributeDeltaList = super.deltaAttributes(right, context);
        final ClassDeltaPolicy policy = (ClassDeltaPolicy) 
            context.getPolicy(TYPE_ID);
        // No policy for this type means all attributes are compared by default. A policy limits
        // comparison to the attributes it contains.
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
        extends FlightReply.Engine {

        /** Default instance. */
        public static final Engine instance =
            new Engine(AoFlightReply.class, false, false);

        /**
         * Set only in initialise(). The reply's methods reach it through Engine.instance.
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
         * Inherited engines are initialised before this class's attribute engines.
         */
        protected void initialise() {
            super.initialise();

            // A single set shared by both attribute engines.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // Each array element is checked as an aircraft operator ICAO ID typedef.
            final TypeEngine _aoIdsDefault =
                new ArrayTypeEngine(null, null, false, false, false, false, 
                    new TypedefTypeEngine(AircraftOperatorIcaoIdEngine.instance));
             // Empty maps: no per-context type or presence overrides, so the default engine always
             // applies.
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
            // Values are validated through CountsCalculationType's enum engine.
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
        public AoFlightReply create() {
            // Returned with both own attributes null.
            return new AoFlightReply();
        }

    }
}
