/*
 * Models a point on a flight profile given by a coordinate, profile point data and an optional
 * relative distance, and gives it deep equality, validation, deep copy and delta (difference)
 * computation. Each operation hands the per-attribute work to the AttributeEngine objects held by
 * the static Engine singleton and then merges the results. Validation and delta record visited
 * objects or object pairs in their context, so a repeat visit returns the stored result instead of
 * recomputing. The primitive distance carries a separate null flag that travels with it through
 * equality, validation and copy, and becomes a null Double when deltas are computed.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.DoubleTypeEngine;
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
import selveria.cfmu.cua.domain.Coordinate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Implements ModelClass directly, so unlike RelativePointItem there is no superclass state to
 * compare, copy or validate.
 */
public class RelativePoint implements selveria.cfmu.common.em.ModelClass
{
    private static final long   serialVersionUID = 1L;

    /**
     * Returned by typeId, compared in delta to detect a type mismatch, and used as the key for
     * looking up a ClassDeltaPolicy.
     */
    public static final String  TYPE_ID          = "_flight_shared_RelativePoint";

    // Attributes
    private Coordinate          _pointPosition;

    private ProfilePointData    _profileData;

    /**
     * Holds a meaningful value only while _relativeDistanceNull is false.
     */
    private double              _relativeDistance;

    /**
     * Starts true, so a new instance reports the distance as undefined until setRelativeDistance
     * is called.
     */
    private boolean             _relativeDistanceNull = true;

    /**
     * Constructor
     */
    public RelativePoint()
    {
    }

    /**
     * typeId
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * unique object identifier
     */
    public Object deltaId()
    {
        // The instance itself serves as its delta identity, so two distinct objects with equal
        // content still have different ids.
        return this;
    }

    /**
     * typeId
     */
    public String typeId(Class<?> invokerClass)
    {
        // The invoker class is ignored because no superclass type id can apply here.
        return typeId();
    }

    /**
     * Setter methods
     */
    public void setPointPosition(Coordinate pointPosition)
    {
        _pointPosition = pointPosition;
    }

    public void setProfileData(ProfilePointData profileData)
    {
        _profileData = profileData;
    }

    public void setRelativeDistance(double relativeDistance)
    {
        _relativeDistance = relativeDistance;
        // Clearing the flag is what makes the stored value visible to the getter and to delta.
        _relativeDistanceNull = false;
    }

    /**
     * Getter methods
     */
    public Coordinate getPointPosition()
    {
        return _pointPosition;
    }

    public ProfilePointData getProfileData()
    {
        return _profileData;
    }

    public double getRelativeDistance()
    {
        // Throws instead of returning 0.0, so callers must check isRelativeDistanceNull first when
        // the distance may be unset.
        if (_relativeDistanceNull) {
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("relativeDistance");
        }
        return _relativeDistance;
    }

    /**
     * Null methods
     */
    public void setRelativeDistanceNull()
    {
        // Only the flag changes; the old number stays in the field, but the getter and delta treat
        // the attribute as absent.
        _relativeDistanceNull = true;
    }

    public boolean isRelativeDistanceNull()
    {
        return _relativeDistanceNull;
    }

    /**
     * enum of attributes
     */
    public enum Attributes implements Versioned
    {
        pointPosition,
        profileData,
        relativeDistance;

        /**
         * Every attribute is accepted at every NMVersion.
         */
        public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
        {
            return (true);
        }
    }

    /**
     * Equals methods
     */
    public int hashCode()
    {
        // A constant hash keeps hashCode consistent with the content-based equals, since any two
        // deep-equal instances share it even if attributes change after the object is stored in a
        // hashed collection.
        int hashCode = 0;

        return hashCode;
    }

    public final boolean equals(Object object)
    {
        // Accepts any ComplexModelObject, but deepEquals returns false unless the other object is
        // a RelativePoint or this same instance.
        if (object instanceof selveria.cfmu.common.em.ComplexModelObject) {
            selveria.cfmu.common.em.ComplexModelObject that = (selveria.cfmu.common.em.ComplexModelObject)object;
            return this.deepEquals(that, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Validation methods
     */
    private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    /**
     * version-less variant.
     */
    @Override
    public final ClassTypeValidationError validate(final String role) {
        // Delegates with CURRENT_VERSION, so the result depends on the version compiled into this
        // class.
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * version-aware variant.
     */
    @Override
    public final ClassTypeValidationError validate(final String role, final selveria.cfmu.cua.NMVersion version) {
        // A new ValidateContext per call means visited tracking starts empty for each top-level
        // validation.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
    
    /**
     * context-aware variant, not-version aware.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return this.validate(context, CURRENT_VERSION);
    }
    
    /**
     * Delta methods
     */
    public final ClassTypeDelta delta(ModelObject modelObject)
    {
        // A new DeltaContext per call, so no visited pairs carry over from earlier comparisons.
        return delta(modelObject, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Copy methods
     */
    public RelativePoint copy()
    {
        // Copies through the same deepCopy path that nested copies use, starting from a new
        // CopyContext.
        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Validation methods
     */
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
    {
        return (true);
    }

    /**
     * interface methods
     */
    public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject that, selveria.cfmu.common.em.engine.EqualsContext context)
    {
        // Identity short-circuit: the same instance is equal without comparing attributes.
        boolean deepEquals = (this == that);

        if (!deepEquals && (that instanceof RelativePoint)) {
            RelativePoint RelativePoint_that = (RelativePoint)that;

            // Attributes are compared in declaration order with short-circuit &&, so the first
            // mismatch ends the comparison; the distance is compared with its null flag so unset
            // and set values are distinguished by the engine.
            deepEquals = ((RelativePoint.Engine.instance)._pointPosition).deepEquals(this._pointPosition, RelativePoint_that._pointPosition, context)
                    && ((RelativePoint.Engine.instance)._profileData).deepEquals(this._profileData, RelativePoint_that._profileData, context)
                    && ((RelativePoint.Engine.instance)._relativeDistance).deepEquals(this._relativeDistance, this._relativeDistanceNull, RelativePoint_that._relativeDistance, RelativePoint_that._relativeDistanceNull, context);
        }

        return deepEquals;
    }

    /**
     * ClassTypeValidationError RelativePoint.validate(ValidateContext context, NMVersion version)
     * 
     * @param context the validation context
     * @param version the NMVersion at which to validate the class
     */
    public ClassTypeValidationError validate(ValidateContext context, selveria.cfmu.cua.NMVersion version)
    {
        ClassTypeValidationError validationError = null;

        // A second visit in the same context returns the stored result, so shared or cyclic
        // references are validated once.
        if (context.wasVisited(this)) {
            validationError = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // The object is marked before its attributes are validated, so a reference back to it
            // during nested validation is seen as visited and does not recurse again.
            context.setVisited(this);
            validationError = validateClass(context, version);
            // Stores the result, which may be null when nothing failed, for later visits in this
            // context.
            context.setVisitedDetails(this, validationError);
        }

        return validationError;
    }

    /**
     * ClassTypeValidationError RelativePoint.validateClass(ValidateContext context, NMVersion version)
     * 
     * @param context the validation context
     * @param version the NMVersion at which to validate the class
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, selveria.cfmu.cua.NMVersion version)
    {
        // Null means no class-level error so far.
        ClassTypeValidationError classTypeValidationError = null;

        // Check Class Validation Error
        {
            // check the calling context supports this class
            if (!isSupportedBy(version)) {
                // isSupportedBy returns true here, so this branch is reached only if a subclass
                // overrides it.
                classTypeValidationError = new ClassTypeValidationError();
                classTypeValidationError.setUnsupportedVersion(version.format(3));
            }
        }

        // Attribute level validation
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // EM Element level validation
        String[] emElementErrorsStr = null;

        // Validation contextual errors
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Merges the class-level error and attribute errors under this type id; the element-level
        // and contextual inputs are always null in this class.
        classTypeValidationError = ClassTypeEngine.add(typeId(), classTypeValidationError,
                attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return classTypeValidationError;
    }

    /**
     * List<AttributeValidationError> RelativePoint.validateAttributes(ValidateContext context, NMVersion version)
     * 
     * @param context the validation context
     * @param version the NMVersion at which to validate the class
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, selveria.cfmu.cua.NMVersion version)
    {
        // Starts null; AttributeEngine.add returns the list to keep, so each result must be
        // assigned back or it is lost.
        List<AttributeValidationError> attributeValidationErrorList = null;

        // pointPosition
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                ((RelativePoint.Engine)Engine.instance)._pointPosition.validate(this._pointPosition, context, version));

        // profileData
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                ((RelativePoint.Engine)Engine.instance)._profileData.validate(this._profileData, context, version));

        // relativeDistance
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                ((RelativePoint.Engine)Engine.instance)._relativeDistance.validate(this._relativeDistance,
                        this._relativeDistanceNull, context, version));

        return attributeValidationErrorList;
    }

    /**
     * RelativePoint RelativePoint.deepCopy(CopyContext context)
     * 
     * @param context the copy context
     */
    public RelativePoint deepCopy(CopyContext context)
    {
        // Copy begins as a fresh instance with the distance flag true; deepCopyAttributes then
        // overwrites every attribute, including the flag.
        RelativePoint that = new RelativePoint();

        // copy attributes
        deepCopyAttributes(that, context);

        return that;
    }

    /**
     * void RelativePoint.deepCopyAttributes(RelativePoint that, selveria.cfmu.common.em.engine.CopyContext context)
     * 
     * @param that the class copy
     * @param context the copy context
     */
    protected void deepCopyAttributes(RelativePoint that, CopyContext context)
    {
        // Attributes
        that._pointPosition = (Coordinate)((RelativePoint.Engine)Engine.instance)._pointPosition.deepCopy(
                this._pointPosition, context);

        // Nested objects go through their attribute engines with the shared CopyContext rather
        // than being assigned by reference.
        that._profileData = (ProfilePointData)((RelativePoint.Engine)Engine.instance)._profileData.deepCopy(
                this._profileData, context);

        // The primitive and its flag are copied together, so an unset distance stays unset in the
        // copy.
        that._relativeDistance = this._relativeDistance;
        that._relativeDistanceNull = this._relativeDistanceNull;
    }

    /**
     * ClassTypeDelta RelativePoint.delta(ModelObject that, DeltaContext context)
     * 
     * @param that the that class
     * @param context the delta context
     */
    public ClassTypeDelta delta(ModelObject that, DeltaContext context)
    {
        ClassTypeDelta classTypeDelta = null;
        // Visited state is keyed on the (this, that) pair, so comparing this object against two
        // different objects is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
        if (context.wasVisited(identityPair)) {
            classTypeDelta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A missing counterpart gives only a null delta, left FALSE and right TRUE, without
            // comparing attributes.
            if (that == null) {
                classTypeDelta = new ClassTypeDelta();
                BooleanTypeDelta nullBooleanTypeDelta = new BooleanTypeDelta();
                nullBooleanTypeDelta.setLeft(Boolean.FALSE);
                nullBooleanTypeDelta.setRight(Boolean.TRUE);
                classTypeDelta.setNullDelta(nullBooleanTypeDelta);
            }
            else if (!this.typeId().equals(that.typeId())) {
                classTypeDelta = new ClassTypeDelta();
                StringTypeDelta stringTypeDelta = new StringTypeDelta();
                stringTypeDelta.setLeft(this.typeId());
                stringTypeDelta.setRight(that.typeId());
                classTypeDelta.setTypeIdDelta(stringTypeDelta);
            }
            else {
                // A matching typeId is relied on to make this cast valid.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RelativePoint)that, context);
                // A null list means no attribute differed, and the method then returns null.
                if (attributeDeltaList != null) {
                    classTypeDelta = new ClassTypeDelta();
                    classTypeDelta.setTypeId(this.typeId());
                    AttributeDelta attributeDeltaArray[] = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltaArray);
                    classTypeDelta.setAttributeDeltas(attributeDeltaArray);
                }
            }

            // Only non-null deltas are stored, so a pair with no differences is marked visited but
            // keeps no details.
            if (classTypeDelta != null) {
                context.setVisitedDetails(identityPair, classTypeDelta);
            }
        }
        return classTypeDelta;
    }

    /**
     * List<AttributeDelta> RelativePoint.deltaAttributes(RelativePoint that, selveria.cfmu.common.em.engine.DeltaContext context)
     * 
     * @param that the that class
     * @param context the delta context
     */
    protected List<AttributeDelta> deltaAttributes(RelativePoint that, DeltaContext context)
    {
        List<AttributeDelta> attributeDeltaList = null;

        // A policy registered for this type id limits which attributes are compared and how; with
        // none, all three are compared with default algorithms.
        ClassDeltaPolicy classDeltaPolicy = context.getPolicy(TYPE_ID);
        if (classDeltaPolicy == null) {
            // Process All Attributes

            // pointPosition
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    ((RelativePoint.Engine)Engine.instance)._pointPosition.delta(this._pointPosition, that._pointPosition,
                            context));

            // profileData
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    ((RelativePoint.Engine)Engine.instance)._profileData.delta(this._profileData, that._profileData,
                            context));

            // relativeDistance
            Double newRelativeDistance_Double = this._relativeDistanceNull ? null : Double.valueOf(this._relativeDistance);

            // The null flag becomes a null Double, so set versus unset shows as a value change:
            // this set to 2.5 and that unset gives delta(2.5, null).
            Double relativeDistance_that_Double = that._relativeDistanceNull ? null
                    : Double.valueOf(that._relativeDistance);

            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    ((RelativePoint.Engine)Engine.instance)._relativeDistance.delta(newRelativeDistance_Double,
                            relativeDistance_that_Double, context));
        }

        else {
            // Process Delta Attributes

            // pointPosition
            if (classDeltaPolicy.containsAttribute(RelativePoint.Attributes.pointPosition)) {
                // Only attributes named by the policy are compared, each with the algorithm the
                // policy gives for it.
                TypeDeltaAlgorithm typeDeltaAlgorithm = classDeltaPolicy
                        .getTypeDeltaAlgorithm(RelativePoint.Attributes.pointPosition);

                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                        ((RelativePoint.Engine)Engine.instance)._pointPosition.delta(this._pointPosition,
                                that._pointPosition, typeDeltaAlgorithm, context));
            }

            // profileData
            if (classDeltaPolicy.containsAttribute(RelativePoint.Attributes.profileData)) {
                TypeDeltaAlgorithm typeDeltaAlgorithm = classDeltaPolicy
                        .getTypeDeltaAlgorithm(RelativePoint.Attributes.profileData);

                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                        ((RelativePoint.Engine)Engine.instance)._profileData.delta(this._profileData,
                                that._profileData, typeDeltaAlgorithm, context));
            }

            // relativeDistance
            if (classDeltaPolicy.containsAttribute(RelativePoint.Attributes.relativeDistance)) {
                TypeDeltaAlgorithm typeDeltaAlgorithm = classDeltaPolicy
                        .getTypeDeltaAlgorithm(RelativePoint.Attributes.relativeDistance);
                // Same null-to-Double mapping as the default branch, so both branches see unset
                // distances the same way.
                Double newRelativeDistance_Double = this._relativeDistanceNull ? null
                        : Double.valueOf(this._relativeDistance);

                Double relativeDistance_that_Double = that._relativeDistanceNull ? null
                        : Double.valueOf(that._relativeDistance);

                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                        ((RelativePoint.Engine)Engine.instance)._relativeDistance.delta(newRelativeDistance_Double,
                                relativeDistance_that_Double, typeDeltaAlgorithm, context));
            }
        }

        return attributeDeltaList;
    }

    /**
     * Engine
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Single shared engine created when the class loads; flags are not abstract and not final,
         * matching the constructor's parameter order.
         */
        public static final Engine       instance = new Engine(RelativePoint.class, false, false);

        /**
         * Attribute engines are filled in by initialise and are null before it runs.
         */
        public AttributeEngine<Attributes> _pointPosition;

        public AttributeEngine<Attributes> _profileData;

        public AttributeEngine<Attributes> _relativeDistance;

        /**
         * constructor: engine type, isAbstract, isFinal
         */
        protected Engine(Class<?> classInstance, boolean isAbstract, boolean isFinal)
        {
            super((Class)classInstance, isAbstract, isFinal);
        }

        /**
         * initialisation required after construction
         */
        protected void initialise()
        {
            // Superclass initialisation runs first, before the attribute engines are built.
            super.initialise();

            // One set is shared by all three attribute engines built below.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> validationContextSet = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // pointPosition
                TypeEngine attributeTypeEngine = new ClassTypeEngine(Coordinate.Engine.instance);

                // Empty context maps, so this attribute has no per-context type or presence
                // overrides.
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> attributeTypeContexts = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> attributeTypePresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _pointPosition = new AttributeEngine<Attributes>(Attributes.pointPosition, true, attributeTypeEngine,
                        attributeTypeContexts, attributeTypePresence, validationContextSet);
            }

            {
                // profileData
                TypeEngine attributeTypeEngine = new ClassTypeEngine(ProfilePointData.Engine.instance);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> attributeTypeContexts = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> attributeTypePresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _profileData = new AttributeEngine<Attributes>(Attributes.profileData, true, attributeTypeEngine,
                        attributeTypeContexts, attributeTypePresence, validationContextSet);
            }

            {
                // relativeDistance
                TypeEngine attributeTypeEngine = new DoubleTypeEngine(null, null, false, false);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> attributeTypeContexts = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> attributeTypePresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _relativeDistance = new AttributeEngine<Attributes>(Attributes.relativeDistance, true,
                        attributeTypeEngine, attributeTypeContexts, attributeTypePresence, validationContextSet);
            }

        }

        /**
         * create instance
         */
        public RelativePoint create()
        {
            // Returns a new instance with every attribute unset and the distance flag true.
            return new RelativePoint();
        }
    }
}
