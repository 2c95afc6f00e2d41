package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * AirspaceState corresponding predefined composed airspace category CRAS.
 */
public class CrasState extends ComposedAirspaceState {

    //******************************************************************************************************************
    // Class Members
    //******************************************************************************************************************

    /** Unique version identifier. See <code>Serializable</code>. */
    private static final long serialVersionUID = 1L;

    /**
     * A value that uniquely identifies the class.
     */
    public static final String TYPE_ID = "_env_as_CrasState";

    /**
     * A <code>String</code> that identifies the class.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The id that uniquely identifies a delta object produced for this type.
     * @return This object.
     */
    @Override
    public Object deltaId() {
        // The object itself serves as the delta id, so deltas are matched by instance identity.
        return this;
    }

    /**
     * Returns the type id for the specified class in the class hierarchy of this type.
     * @param classType
     *            A class.
     * @return The type id for the specified class.
     */
    @Override
    public String typeId(Class<?> classType) {
        // Both this class and its direct superclass map to this class's TYPE_ID, so asking a
        // CrasState for its superclass's type id gives "_env_as_CrasState". Any other class in the
        // hierarchy is resolved by the superclass.
        if(classType == CrasState.class || classType == CrasState.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(classType);
        }
    }

    //******************************************************************************************************************
    // Attributes
    //******************************************************************************************************************

    /** Airspace indicator */
    private String _airspaceIndicator;

    /** AirspaceState category */
    private String _category;

    /** AirspaceState space blocks */
    private SpaceBlock[] _airspaceBlocks;

    /** AirspaceState availabilities */
    private ExtSpecialDayTimeTable[] _availability;

    /** Flag used to populate during value */
    private boolean _during;

    /** True when during is undefined */
    private boolean _duringNull = true;

    /** Flag indicating if FRA restrictions should be generated for this airspace */
    private boolean _enableFraRestrictionGeneration;

    /** True when enableFraRestrictionGeneration is undefined */
    private boolean _enableFraRestrictionGenerationNull = true;

    /**
     * Indicates whether this type is supported by the given version of the exchange model; always true.
     * @param version The version of the exchange model.
     * @return true.
     */
    public boolean isSupportedBy(@SuppressWarnings("unused") NMVersion version) {
        // The version is ignored; this type is accepted by every version.
        return true;
    }

    //******************************************************************************************************************
    // Methods
    //******************************************************************************************************************

    /**
     * Sets the airspace indicator.
     * @param airspaceIndicator the airspace indicator.
     */
    public void setAirspaceIndicator(String airspaceIndicator) {
        _airspaceIndicator = airspaceIndicator;
    }

    /**
     * Returns the airspace indicator.
     * @return the airspace indicator.
     */
    public String getAirspaceIndicator() {
        return _airspaceIndicator;
    }

    /**
     * Sets the AirspaceState category.
     * @param category the AirspaceState category.
     */
    public void setCategory(String category) {
        _category = category;
    }

    /**
     * Returns the AirspaceState category.
     * @return the AirspaceState category.
     */
    public String getCategory() {
        return _category;
    }

    /**
     * Sets the AirspaceState space blocks.
     * @param airspaceBlocks the AirspaceState space blocks.
     */
    public void setAirspaceBlocks(SpaceBlock[] airspaceBlocks) {
        // The array reference is stored as given, so later changes the caller makes to the array
        // are seen by this object.
        _airspaceBlocks = airspaceBlocks;
    }

    /**
     * Returns the AirspaceState space blocks.
     * @return the AirspaceState space blocks.
     */
    public SpaceBlock[] getAirspaceBlocks() {
        // The internal array is returned directly, so changing its elements changes this object.
        return _airspaceBlocks;
    }

    /**
     * Sets the AirspaceState availabilities.
     * @param availability the AirspaceState availabilities.
     */
    public void setAvailability(ExtSpecialDayTimeTable[] availability) {
        // The array reference is stored as given, so later changes the caller makes to the array
        // are seen by this object.
        _availability = availability;
    }

    /**
     * Returns the AirspaceState availabilities.
     * @return the AirspaceState availabilities.
     */
    public ExtSpecialDayTimeTable[] getAvailability() {
        // The internal array is returned directly, so changing its elements changes this object.
        return _availability;
    }

    /**
     * Sets the during value.
     * @param during the during value.
     */
    public void setDuring(boolean during) {
        _during = during;
        // The value and its null flag together form a nullable boolean. Setting the value must
        // clear the flag, or getDuring would still throw.
        _duringNull = false;
    }

    /**
     * Returns the during value.
     * @return the during value.
     * @throws UndefinedPrimitiveFieldException
     *             If the value has not been set, or reset by calling the setDuringNull() method.
     */
    public boolean getDuring() {
        // An unset value throws here rather than returning the primitive default of false.
        if(_duringNull) {
            throw new UndefinedPrimitiveFieldException("during");
        }
        return _during;
    }

    /**
     * Sets the during value to null.
     */
    public void setDuringNull() {
        // Only the flag is changed; the old primitive value is left in place but is hidden by
        // getDuring, delta and validate.
        _duringNull = true;
    }

    /**
     * Indicates if the during value has been set, or reset by calling the setDuringNull() method.
     * @return true if the value is null.
     */
    public boolean isDuringNull() {
        return _duringNull;
    }

    /**
     * Sets the 'enable FRA restriction generation' value.
     * @param enableFraRestrictionGeneration the 'enable FRA restriction generation' value.
     */
    public void setEnableFraRestrictionGeneration(boolean enableFraRestrictionGeneration) {
        _enableFraRestrictionGeneration = enableFraRestrictionGeneration;
        // The value and its null flag together form a nullable boolean. Setting the value must
        // clear the flag, or the getter would still throw.
        _enableFraRestrictionGenerationNull = false;
    }

    /**
     * Returns the 'enable FRA restriction generation' value.
     * @return the 'enable FRA restriction generation' value.
     * @throws UndefinedPrimitiveFieldException
     *             If the value has not been set, or reset by calling the setEnableFraRestrictionGenerationNull() method.
     */
    public boolean getEnableFraRestrictionGeneration() {
        // An unset value throws here rather than returning the primitive default of false.
        if(_enableFraRestrictionGenerationNull) {
            throw new UndefinedPrimitiveFieldException("enableFraRestrictionGeneration");
        }
        return _enableFraRestrictionGeneration;
    }

    /**
     * Sets the 'enable FRA restriction generation' value to null.
     */
    public void setEnableFraRestrictionGenerationNull() {
        // Only the flag is changed; the old primitive value is left in place.
        _enableFraRestrictionGenerationNull = true;
    }

    /**
     * Indicates if the 'enable FRA restriction generation' value has been set, or reset by calling the setEnableFraRestrictionGenerationNull() method.
     * @return true if the value is null.
     */
    public boolean isEnableFraRestrictionGenerationNull() {
        return _enableFraRestrictionGenerationNull;
    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() {
        // Only the superclass hash is used; the attributes declared in this class do not
        // contribute to it.
        int code = super.hashCode();
        return code;
    }

    /**
     * Returns a deep copy of this class.
     * @return A copy of this <code>ModelObject</code>.
     */
    public CrasState copy() {
        // Every call starts a fresh IEM copy context, so nothing is shared with any other copy
        // operation.
        return (CrasState)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Returns <code>true</code> if this object is deeply equal to the specified one; the result of calling <code>equals()</code> on each of its attributes. Unlike the <code>equals</code> method, this
     * will return <code>true</code> if the specified object is not the same as the current one.
     * @param o
     *            The object to be compared with this one for equality.
     * @param context
     *            An object that contains contextual information, particularly for circular models, to ensure that this method always terminates.
     * @return <code>true</code> if this <code>ComplexModelObject</code> is equal to the specified one.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        // Superclass equality is checked before the type test and the attribute comparisons. The
        // attribute comparisons short-circuit in the order written, so the first mismatch ends the
        // check.
        if(!equals && super.deepEquals(o, context) && o instanceof CrasState) {
            CrasState that = (CrasState)o;

            equals = Engine.instance._airspaceIndicator.deepEquals(_airspaceIndicator, that._airspaceIndicator, context) //
                    && Engine.instance._category.deepEquals(_category, that._category, context) //
                    && Engine.instance._airspaceBlocks.deepEquals(_airspaceBlocks, that._airspaceBlocks, context) //
                    && Engine.instance._availability.deepEquals(_availability, that._availability, context) //
                    && Engine.instance._during.deepEquals(_during, _duringNull, that._during, that._duringNull, context) //
                    && Engine.instance._enableFraRestrictionGeneration.deepEquals(_enableFraRestrictionGeneration, _enableFraRestrictionGenerationNull, that._enableFraRestrictionGeneration,
                            that._enableFraRestrictionGenerationNull, context);
        }
        return equals;
    }

    /**
     * Checks that the attributes of this class are valid and determines whether other objects reachable from this one are valid.
     * @param context
     *            A <code>ValidateContext</code> that provides contextual information used to determine the validity of this <code>ModelObject</code>.
     * @param version
     *            The version of the exchange model used for validation/serialization.
     * @return A <code>ClassTypeValidationError</code> identifying any errors in this and objects that it references. If they are valid, null is returned.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A revisit, as happens in circular models, returns what was recorded for this object
        // instead of validating it again.
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so references that lead back
            // to this object terminate.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is recorded even when it is null, meaning the object is valid.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validates this class, including the attributes of its super class.
     * @param context
     *            The context in which validation is taking place, particularly for circular models, to ensure that this method always terminates.
     * @param version
     *            The version of the exchange model used for validation/serialization.
     * @return An error object whose sub errors represent this object attributes failing validation.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // This class adds no element-level errors and no keyed errors; only the superclass error
        // and the attribute errors are merged.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates all attributes of this class without checking the classes super class.
     * @param context
     *            The context in which validation is taking place, particularly for circular models, to ensure that this method always terminates.
     * @param version
     *            The version of the exchange model used for validation/serialization.
     * @return A list of error objects whose sub errors represent an object attributes failing validation.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null and collects the errors reported for each attribute, in
        // declaration order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._airspaceIndicator.validate(_airspaceIndicator, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._category.validate(_category, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._airspaceBlocks.validate(_airspaceBlocks, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._availability.validate(_availability, context, version));
        // The null flag is passed along so the engine can validate an unset boolean as absent
        // rather than as false.
        errors = AttributeEngine.add(errors, Engine.instance._during.validate(_during, _duringNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._enableFraRestrictionGeneration.validate(_enableFraRestrictionGeneration, _enableFraRestrictionGenerationNull, context, version));
        return errors;
    }

    /**
     * Performs a deep copy on this <code>ModelObject</code>.
     * @param context
     *            A <code>CopyContext</code> object used for copying attributes.
     * @return The copy of this <code>ModelObject</code>.
     */
    public CrasState deepCopy(CopyContext context) {
        // This always creates a CrasState, so a subclass must override deepCopy to get copies of
        // its own type.
        CrasState copy = new CrasState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies all attributes from this object to the specified one, resolving any interobject references using the provided
     * <code>CopyContext</code>.
     * @param copy
     *            The destination for attributes copied from this object.
     * @param context
     *            A <code>CopyContext</code> object to be used for copying attributes, if necessary.
     */
    protected void deepCopyAttributes(CrasState copy, CopyContext context) {
        // Inherited attributes are copied first. The reference attributes go through their engines
        // with the shared context so that references between objects are resolved consistently
        // across the copy.
        super.deepCopyAttributes(copy, context);
        copy._airspaceIndicator = (String)Engine.instance._airspaceIndicator.deepCopy(_airspaceIndicator, context);
        copy._category = (String)Engine.instance._category.deepCopy(_category, context);
        copy._airspaceBlocks = (SpaceBlock[])Engine.instance._airspaceBlocks.deepCopy(_airspaceBlocks, context);
        copy._availability = (ExtSpecialDayTimeTable[])Engine.instance._availability.deepCopy(_availability, context);
        // Each primitive is copied together with its null flag. Copying one without the other
        // would make an unset value read as set in the copy, or a set value throw.
        copy._during = _during;
        copy._duringNull = _duringNull;
        copy._enableFraRestrictionGeneration = _enableFraRestrictionGeneration;
        copy._enableFraRestrictionGenerationNull = _enableFraRestrictionGenerationNull;
    }

    /**
     * Returns a <code>ClassTypeDelta</code> identifying differences between this and the specified object.
     * @param other
     *            The object to compare with this one.
     * @param context
     *            The context in which delta generation is taking place.
     * @return A <code>ClassTypeDelta</code> object encapsulating the differences between this and the specified <code>ModelObject</code>, or null if there are no differences.
     */
    public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are keyed on the (this, other) pair, so one object compared against two different
        // partners is tracked as two separate visits.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked visited before any attribute is compared, so a cycle that leads
            // back to the same pair stops at the wasVisited check instead of recursing forever.
            context.setVisited(identityPair);
            // Left FALSE and right TRUE record that this side is present and the other side is
            // null.
            if(other == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if(!typeId().equals(other.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // This cast relies on an equal type id meaning the other object is a CrasState.
                CrasState that = (CrasState)other;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // When no attribute differs, the delta stays null, which is what signals "no
                // differences" to the caller.
                if(attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is recorded; a null result means the pair showed no
            // difference.
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Returns a list of <code>AttributeDelta</code> identifying differences between the attributes of this object and the specified object.
     * @param that
     *            The object to compare with this one.
     * @param context
     *            The context in which delta generation is taking place.
     * @return A list of <code>AttributeDelta</code> objects identifying the differences, or null if no differences are found.
     */
    protected List<AttributeDelta> deltaAttributes(CrasState that, DeltaContext context) {
        // The superclass differences come first; the attribute deltas for this class are appended
        // after them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up by TYPE_ID. With no policy, every attribute declared here is
        // compared using its default algorithm. With a policy, only the attributes it lists are
        // compared, each with the algorithm it names. Inherited attributes were already handled by
        // the superclass call above.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if(classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._airspaceIndicator.delta(_airspaceIndicator, that._airspaceIndicator, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(_category, that._category, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._airspaceBlocks.delta(_airspaceBlocks, that._airspaceBlocks, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._availability.delta(_availability, that._availability, context));
            // An unset boolean is passed as null rather than as its stale primitive value. For
            // example, this side unset and the other side set to false gives delta(null, FALSE),
            // which is a difference.
            deltas = AttributeEngine.add(deltas, Engine.instance._during.delta(_duringNull ? null : Boolean.valueOf(_during), that._duringNull ? null : Boolean.valueOf(that._during), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._enableFraRestrictionGeneration.delta(_enableFraRestrictionGenerationNull ? null : Boolean.valueOf(_enableFraRestrictionGeneration),
                    that._enableFraRestrictionGenerationNull ? null : Boolean.valueOf(that._enableFraRestrictionGeneration), context));
        } else {
            if(classPolicy.containsAttribute(Attributes.airspaceIndicator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceIndicator);
                deltas = AttributeEngine.add(deltas, Engine.instance._airspaceIndicator.delta(_airspaceIndicator, that._airspaceIndicator, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.category)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.category);
                deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(_category, that._category, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.airspaceBlocks)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceBlocks);
                deltas = AttributeEngine.add(deltas, Engine.instance._airspaceBlocks.delta(_airspaceBlocks, that._airspaceBlocks, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.availability)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.availability);
                deltas = AttributeEngine.add(deltas, Engine.instance._availability.delta(_availability, that._availability, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.during)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.during);
                deltas = AttributeEngine.add(deltas, Engine.instance._during.delta(_duringNull ? null : Boolean.valueOf(_during), that._duringNull ? null : Boolean.valueOf(that._during), algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.enableFraRestrictionGeneration)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.enableFraRestrictionGeneration);
                deltas = AttributeEngine.add(deltas, Engine.instance._enableFraRestrictionGeneration.delta(_enableFraRestrictionGenerationNull ? null : Boolean.valueOf(_enableFraRestrictionGeneration),
                        that._enableFraRestrictionGenerationNull ? null : Boolean.valueOf(that._enableFraRestrictionGeneration), algorithm, context));
            }
        }
        return deltas;
    }

    //******************************************************************************************************************
    // Inner Classes
    //******************************************************************************************************************

    /**
     * The attributes of {@link CrasState}.
     * <p>
     * This enumeration is provided to allow access to attributes of the containing class in a type safe way. For each attribute a corresponding enum value is defined.
     */
    public enum Attributes implements Versioned {
        /**
         * The constants list the superclass attributes first, followed by the ones declared in
         * this class.
         */
        period, capacities, name, note, skipIn, skipOut, displayName, composedAirspaces, airspaceIndicator, category, airspaceBlocks, availability, during, enableFraRestrictionGeneration;

        /**
         * Indicates whether this attribute is supported by the given version of the exchange model; always true.
         * @param version The version of the exchange model to be used when deciding whether an attribute should be supported.
         * @return true if the attribute is to be supported.
         */
        public boolean isSupportedBy(@SuppressWarnings("unused") NMVersion version) {
            // The version is ignored; every attribute is accepted by every version.
            return true;
        }
    }

    /**
     * Implementation of required functionality for {@link CrasState}.
     */
    public static class Engine extends ComposedAirspaceState.Engine {

        //**************************************************************************************************************
        // Class Members
        //**************************************************************************************************************

        /**
         * The singleton instance of this <code>Engine</code>.
         */
        public static final Engine instance = new Engine(CrasState.class, false, false);

        //**************************************************************************************************************
        // Attributes
        //**************************************************************************************************************

        /** Airspace indicator */
        public AttributeEngine<Attributes> _airspaceIndicator;

        /** AirspaceState category */
        public AttributeEngine<Attributes> _category;

        /** AirspaceState space blocks */
        public AttributeEngine<Attributes> _airspaceBlocks;

        /** AirspaceState availabilities */
        public AttributeEngine<Attributes> _availability;

        /** Flag used to populate during value */
        public AttributeEngine<Attributes> _during;

        /** Flag indicating if FRA restrictions should be generated for this airspace */
        public AttributeEngine<Attributes> _enableFraRestrictionGeneration;

        //**************************************************************************************************************
        // Constructor
        //**************************************************************************************************************

        /**
         * Constructs an <code>Engine</code> for handling the specified class.
         * @param classObject
         *            The class for which this is the engine.
         * @param isAbstract
         *            A flag indicating whether the class is abstract.
         * @param isFinal
         *            A flag indicating whether the class is final.
         */
        protected Engine(Class<?> classObject, boolean isAbstract, boolean isFinal) {
            super(classObject, isAbstract, isFinal);
        }

        /**
         * Initialise all attributes for the CRAS state type.
         */
        @Override
        protected void initialise() {
            // The superclass engine is initialised first, so inherited attribute engines exist
            // before the ones for this class are built.
            super.initialise();

            // One empty set is shared by all six attribute engines below.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                // Both maps are left empty, so the default engine and the default optionality
                // apply in every validation context.
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _airspaceIndicator = new AttributeEngine<Attributes>(Attributes.airspaceIndicator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _category = new AttributeEngine<Attributes>(Attributes.category, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Each element of the array is handled by the SpaceBlock engine.
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(SpaceBlock.Engine.instance));
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _airspaceBlocks = new AttributeEngine<Attributes>(Attributes.airspaceBlocks, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Each element of the array is handled by the ExtSpecialDayTimeTable engine.
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ExtSpecialDayTimeTable.Engine.instance));
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _availability = new AttributeEngine<Attributes>(Attributes.availability, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Unset state for this boolean is carried by the separate null flag in CrasState,
                // not by this engine.
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _during = new AttributeEngine<Attributes>(Attributes.during, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _enableFraRestrictionGeneration = new AttributeEngine<Attributes>(Attributes.enableFraRestrictionGeneration, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Returns a new instance of the <code>CrasState</code> class handled by this engine.
         * @return A newly constructed object of the <code>CrasState</code> class.
         */
        @Override
        public CrasState create() {
            // A new instance has both boolean attributes unset and its strings and arrays null.
            return new CrasState();
        }
    }
}
