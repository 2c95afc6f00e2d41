/*
 * Models a route item value made of a coordinate and profile point data, layered on top of the
 * state inherited from RouteItemValue. Equality, validation, copy and delta each run the
 * superclass step first and then add the two attributes declared here, so results cover both
 * levels. Per-attribute work goes through the static Engine singleton, whose initialise builds on
 * RouteItemValue.Engine. Validation and delta track visited objects and object pairs in their
 * context so each is processed once per context.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.domain.Coordinate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Superclass state takes part in every operation through the super calls in deepEquals,
 * validateClass, deepCopyAttributes, deltaAttributes and hashCode.
 */
public class RelativePointItem extends RouteItemValue
{
    private static final long  serialVersionUID = 1L;

    /**
     * Compared in delta and used as the key for the delta policy that governs this class's two
     * attributes.
     */
    public static final String TYPE_ID          = "_flight_shared_RelativePointItem";

    // Attributes
    private Coordinate         _pointPosition;

    private ProfilePointData   _profileData;

    /**
     * Constructor
     */
    public RelativePointItem()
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
        // Delta identity is the instance itself, not its content.
        return this;
    }

    /**
     * typeId
     */
    public String typeId(Class<?> invokerClass)
    {
        // Returns this class's id when asked by this class or its direct superclass, and defers to
        // the superclass otherwise; with invokerClass equal to
        // RelativePointItem.class.getSuperclass() the result is TYPE_ID.
        if ((invokerClass != RelativePointItem.class) && (invokerClass != RelativePointItem.class.getSuperclass())) {
            return super.typeId(invokerClass);
        }
        return TYPE_ID;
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

    /**
     * enum of attributes
     */
    public enum Attributes implements Versioned
    {
        pointPosition,
        profileData;

        /**
         * Each attribute is accepted at every NMVersion.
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
        // Only the superclass hash is used, so the two attributes here never change the hash and
        // objects that differ only in them share one.
        int hashCode = super.hashCode();

        return hashCode;
    }

    /**
     * Copy methods
     */
    public RelativePointItem copy()
    {
        // Top-level copy with a new CopyContext, going through the same deepCopy path that nested
        // copies use.
        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Validation methods
     */
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
    {
        // With this returning true, no version is rejected for this class.
        return (true);
    }

    /**
     * interface methods
     */
    public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject that, selveria.cfmu.common.em.engine.EqualsContext context)
    {
        boolean deepEquals = (this == that);

        // The superclass comparison must pass before the type check and the comparison of this
        // class's attributes; equals itself is inherited.
        if (!deepEquals && super.deepEquals(that, context) && (that instanceof RelativePointItem)) {
            RelativePointItem RelativePointItem_that = (RelativePointItem)that;

            // Short-circuits on the first differing attribute, position before profile data.
            deepEquals = ((RelativePointItem.Engine.instance)._pointPosition).deepEquals(this._pointPosition, RelativePointItem_that._pointPosition, context)
                    && ((RelativePointItem.Engine.instance)._profileData).deepEquals(this._profileData, RelativePointItem_that._profileData, context);
        }

        return deepEquals;
    }

    /**
     * ClassTypeValidationError RelativePointItem.validate(ValidateContext context, NMVersion version)
     * 
     * @param context the validation context
     * @param version the NMVersion at which to validate the class
     */
    public ClassTypeValidationError validate(ValidateContext context, selveria.cfmu.cua.NMVersion version)
    {
        ClassTypeValidationError validationError = null;

        // A second visit in the same context returns the stored result instead of validating
        // again.
        if (context.wasVisited(this)) {
            validationError = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Marking before validating means a reference back to this object during nested
            // validation finds it visited and does not recurse.
            context.setVisited(this);
            validationError = validateClass(context, version);
            context.setVisitedDetails(this, validationError);
        }

        return validationError;
    }

    /**
     * ClassTypeValidationError RelativePointItem.validateClass(ValidateContext context, NMVersion version)
     * 
     * @param context the validation context
     * @param version the NMVersion at which to validate the class
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, selveria.cfmu.cua.NMVersion version)
    {
        ClassTypeValidationError classTypeValidationError = null;
        // Starts from the superclass result, so the error returned covers inherited and local
        // checks together.
        classTypeValidationError = (ClassTypeValidationError)super.validateClass(context, version);

        // Attribute level validation
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // EM Element level validation
        String[] emElementErrorsStr = null;

        // Validation contextual errors
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Merges the superclass error and this class's attribute errors under this type id;
        // element-level and contextual inputs are always null here.
        classTypeValidationError = ClassTypeEngine.add(typeId(), classTypeValidationError,
                attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return classTypeValidationError;
    }

    /**
     * List<AttributeValidationError> RelativePointItem.validateAttributes(ValidateContext context, NMVersion version)
     * 
     * @param context the validation context
     * @param version the NMVersion at which to validate the class
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, selveria.cfmu.cua.NMVersion version)
    {
        // Starts null; each AttributeEngine.add result must be assigned back.
        List<AttributeValidationError> attributeValidationErrorList = null;

        // pointPosition
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                ((RelativePointItem.Engine)Engine.instance)._pointPosition.validate(this._pointPosition, context,
                        version));

        // profileData
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                ((RelativePointItem.Engine)Engine.instance)._profileData.validate(this._profileData, context, version));

        return attributeValidationErrorList;
    }

    /**
     * RelativePointItem RelativePointItem.deepCopy(CopyContext context)
     * 
     * @param context the copy context
     */
    public RelativePointItem deepCopy(CopyContext context)
    {
        // New instance whose inherited and local attributes are both filled by deepCopyAttributes.
        RelativePointItem that = new RelativePointItem();

        // copy attributes
        deepCopyAttributes(that, context);

        return that;
    }

    /**
     * void RelativePointItem.deepCopyAttributes(RelativePointItem that, selveria.cfmu.common.em.engine.CopyContext context)
     * 
     * @param that the class copy
     * @param context the copy context
     */
    protected void deepCopyAttributes(RelativePointItem that, CopyContext context)
    {
        // Inherited attributes are copied first, then the two declared here.
        super.deepCopyAttributes(that, context);

        // Attributes
        that._pointPosition = (Coordinate)((RelativePointItem.Engine)Engine.instance)._pointPosition.deepCopy(
                this._pointPosition, context);

        // Nested objects are copied through their attribute engines with the shared CopyContext.
        that._profileData = (ProfilePointData)((RelativePointItem.Engine)Engine.instance)._profileData.deepCopy(
                this._profileData, context);
    }

    /**
     * ClassTypeDelta RelativePointItem.delta(ModelObject that, DeltaContext context)
     * 
     * @param that the that class
     * @param context the delta context
     */
    public ClassTypeDelta delta(ModelObject that, DeltaContext context)
    {
        ClassTypeDelta classTypeDelta = null;
        // Visited state is keyed on the (this, that) pair, so each pairing is compared once per
        // context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
        if (context.wasVisited(identityPair)) {
            classTypeDelta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A missing counterpart yields a null delta with left FALSE and right TRUE, and
            // attributes are skipped.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RelativePointItem)that, context);
                // Because the list includes superclass deltas, a difference in inherited
                // attributes alone still produces a class delta.
                if (attributeDeltaList != null) {
                    classTypeDelta = new ClassTypeDelta();
                    classTypeDelta.setTypeId(this.typeId());
                    AttributeDelta attributeDeltaArray[] = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltaArray);
                    classTypeDelta.setAttributeDeltas(attributeDeltaArray);
                }
            }

            // Only a non-null delta is stored for the pair.
            if (classTypeDelta != null) {
                context.setVisitedDetails(identityPair, classTypeDelta);
            }
        }
        return classTypeDelta;
    }

    /**
     * List<AttributeDelta> RelativePointItem.deltaAttributes(RelativePointItem that, selveria.cfmu.common.em.engine.DeltaContext context)
     * 
     * @param that the that class
     * @param context the delta context
     */
    protected List<AttributeDelta> deltaAttributes(RelativePointItem that, DeltaContext context)
    {
        // Starts from the superclass's attribute deltas, which may be null, and appends this
        // class's deltas to them.
        List<AttributeDelta> attributeDeltaList = super.deltaAttributes(that, context);

        // The policy lookup uses this class's TYPE_ID, so it governs only the two attributes
        // declared here.
        ClassDeltaPolicy classDeltaPolicy = context.getPolicy(TYPE_ID);
        if (classDeltaPolicy == null) {
            // Process All Attributes

            // pointPosition
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    ((RelativePointItem.Engine)Engine.instance)._pointPosition.delta(this._pointPosition,
                            that._pointPosition, context));

            // profileData
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    ((RelativePointItem.Engine)Engine.instance)._profileData.delta(this._profileData,
                            that._profileData, context));
        }

        else {
            // Process Delta Attributes

            // pointPosition
            if (classDeltaPolicy.containsAttribute(RelativePointItem.Attributes.pointPosition)) {
                // With a policy, only attributes it names are compared, using the algorithm it
                // assigns.
                TypeDeltaAlgorithm typeDeltaAlgorithm = classDeltaPolicy
                        .getTypeDeltaAlgorithm(RelativePointItem.Attributes.pointPosition);

                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                        ((RelativePointItem.Engine)Engine.instance)._pointPosition.delta(this._pointPosition,
                                that._pointPosition, typeDeltaAlgorithm, context));
            }

            // profileData
            if (classDeltaPolicy.containsAttribute(RelativePointItem.Attributes.profileData)) {
                TypeDeltaAlgorithm typeDeltaAlgorithm = classDeltaPolicy
                        .getTypeDeltaAlgorithm(RelativePointItem.Attributes.profileData);

                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                        ((RelativePointItem.Engine)Engine.instance)._profileData.delta(this._profileData,
                                that._profileData, typeDeltaAlgorithm, context));
            }
        }

        return attributeDeltaList;
    }

    /**
     * Engine
     */
    public static class Engine extends RouteItemValue.Engine
    {
        /**
         * Single shared engine created when the class loads, not abstract and not final.
         */
        public static final Engine       instance = new Engine(RelativePointItem.class, false, false);

        /**
         * Set by initialise and null before it runs.
         */
        public AttributeEngine<Attributes> _pointPosition;

        public AttributeEngine<Attributes> _profileData;

        /**
         * constructor: engine type, isAbstract, isFinal
         */
        protected Engine(Class<?> classInstance, boolean isAbstract, boolean isFinal)
        {
            // Passes the class on so the superclass engine is built for RelativePointItem rather
            // than RouteItemValue.
            super(classInstance, isAbstract, isFinal);
        }

        /**
         * initialisation required after construction
         */
        protected void initialise()
        {
            // Superclass attribute engines are set up first, before this class's are built.
            super.initialise();

            // A new set, shared only by the two attribute engines built below.
            HashSet<ValidationContext> validationContextSet = new HashSet<ValidationContext>();
            {
                // pointPosition
                TypeEngine attributeTypeEngine = new ClassTypeEngine(Coordinate.Engine.instance);

                Map<ValidationContext, TypeEngine> attributeTypeContexts = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> attributeTypePresence = new HashMap<ValidationContext, AttributePresence>();
                _pointPosition = new AttributeEngine<Attributes>(Attributes.pointPosition, true, attributeTypeEngine,
                        attributeTypeContexts, attributeTypePresence, validationContextSet);
            }

            {
                // profileData
                TypeEngine attributeTypeEngine = new ClassTypeEngine(ProfilePointData.Engine.instance);

                Map<ValidationContext, TypeEngine> attributeTypeContexts = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> attributeTypePresence = new HashMap<ValidationContext, AttributePresence>();
                _profileData = new AttributeEngine<Attributes>(Attributes.profileData, true, attributeTypeEngine,
                        attributeTypeContexts, attributeTypePresence, validationContextSet);
            }

        }

        /**
         * create instance
         */
        public RelativePointItem create()
        {
            // Returns a new instance whose attributes are all unset.
            return new RelativePointItem();
        }
    }
}
