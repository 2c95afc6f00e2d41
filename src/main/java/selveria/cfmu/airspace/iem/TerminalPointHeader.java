package selveria.cfmu.airspace.iem;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Terminal point header data. All AirEase 2000's ASPTerminalPointHeader data are absorbed by this type.
 *
 */
public final
class TerminalPointHeader extends PointHeader {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "airspace_TerminalPointHeader";

    public
    enum Attributes implements Versioned {

        uuid,
        uid,
        cfmuId, nasCodes;

        /* (non-Javadoc)
         * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
         */
        public
        boolean isSupportedBy(NMVersion version) {
            // Every attribute is reported as supported by every NMVersion.
            return true;
        }

    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    @Override
    public
    boolean isSupportedBy(NMVersion version) {
        // This type is reported as supported by every NMVersion.
        return true;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#typeId()
     */
    public
    String typeId() {
        return TYPE_ID;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#deltaId()
     */
    public
    Object deltaId() {
        // The instance itself serves as its delta identity.
        return this;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
     */
    @Override
    public
    String typeId(Class<?> invokerClass) {
        // Returns TYPE_ID when the invoker is this class or its direct superclass, and defers to
        // the superclass for any other invoker. A subclass-typed request never reaches this
        // branch, because the class is final.
        return ( (invokerClass == TerminalPointHeader.class) || (invokerClass == TerminalPointHeader.class
                                                                                               .getSuperclass()) ) ? TYPE_ID : super
                                                                                                                                     .typeId(invokerClass);
    }

    // Start of user code static fields
    // End of user code

    private String _cfmuId;
    private String[] _nasCodes;

    /**
     * Public constructor.
     */
    // Start of user code compatible constructors
    public
    TerminalPointHeader() {
        super();
    }

    // End of user code

    /**
     * Mutator: sets the _cfmuId field.
     *
     * @param _cfmuId The value to set.
     */
    public
    void setCfmuId(String _cfmuId) {
        this._cfmuId = _cfmuId;
    }

    /**
     * Access method for the _cfmuId field.
     *
     * @return The current value of this field.
     */
    public
    String getCfmuId() {
        return this._cfmuId;
    }

    /**
     * Mutator: sets the _nasCodes field.
     *
     * @param _nasCodes The value to set.
     */
    public
    void setNasCodes(String[] _nasCodes) {
        // The caller's array reference is stored as is, so later changes the caller makes to it
        // show in this object.
        this._nasCodes = _nasCodes;
    }

    /**
     * Access method for the _nasCodes field.
     *
     * @return The current value of this field.
     */
    public
    String[] getNasCodes() {
        // The stored array is returned directly, so changes the caller makes to it alter this
        // object.
        return this._nasCodes;
    }

    /**
     * Returns a hash code value for the object.
     *
     * @return a hash code value for this object.
     */
    @SuppressWarnings("cast")
    public
    int hashCode() {
        // Only the superclass hash is used, so instances that differ only in cfmuId or nasCodes
        // share a hash code. This stays consistent with deepEquals, which also requires
        // super.deepEquals to hold.
        int code = super.hashCode();

        // Start of user code hashCode
        // End of user code

        return code;
    }

    /***************************************************************************************************************************************
     * Model Object Services
     **************************************************************************************************************************************/

    /**
     * Performs a deep copy of this model object.
     *
     * @return Returns the new copy of this object.
     */
    public
    TerminalPointHeader copy() {
        // Each call uses a fresh IEM copy context, so nothing is shared with earlier copies.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Standard deep equality check for two instances that belong to the same type in the class hierarchy.
     *
     * @param o the other model instance.
     * @param context the equals context instance.
     * @return <code>true</code> if this model instance equals to <code>o</code>.
     */
    public
    boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        boolean equals = (this == o);

        // Identity equality skips the field checks. If super.deepEquals fails, the result stays
        // false.
        if (!equals && super.deepEquals(o, context)) {

            // An object that passes the superclass check but is not a TerminalPointHeader leaves
            // equals false.
            if (o instanceof TerminalPointHeader) {

                TerminalPointHeader that = (TerminalPointHeader) o;

                equals = Engine.instance._cfmuId.deepEquals(this._cfmuId, that._cfmuId, context)
                         && Engine.instance._nasCodes.deepEquals(this._nasCodes, that._nasCodes, context);

                // Start of user code deepEquals

                // End of user code

            }

        }

        return equals;
    }

    /**
     * Validates a Terminal point header data.
     * All AirEase 2000's ASPTerminalPointHeader data are absorbed by this type.
     *
     * @param context current validation context.
     * @param version current NM version.
     * @return Returns the validation errors detected or <code>null</code> if there were none.
     */
    public
    ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // If this instance has been visited, get the result of the last validation,
        // otherwise perform validation and store details
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The instance is marked visited before validateClass runs. A reference cycle that
            // leads back here then takes the cached branch instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        // Return saved result
        return error;
    }

    /**
     * @see selveria.cfmu.common.em.ComplexModelObject#validateClass(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
     */
    @Override
    protected
    ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        // The superclass errors are merged with this type's attribute errors under TYPE_ID.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Both stay null unless custom validation fills them, and are passed as such.
        String[] emElementErrorsStr = null;
        java.util.Map<String, java.util.List<ValidationError>> validationErrorsStr = null;

        // Start of user code customValidationErrors
        // End of user code

        return ClassTypeEngine.add(TYPE_ID, error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates the properties of a Terminal point header data.
     * All AirEase 2000's ASPTerminalPointHeader data are absorbed by this type.
     *
     * @return Returns a list of the errors detected or <code>null</code> if there were none.
     */
    private
    List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        // Starts null, and AttributeEngine.add accumulates into it, so null is returned when no
        // attribute fails.
        List<AttributeValidationError> errors = null;

        // validate 'cfmuId' attribute, null value check
        errors = AttributeEngine.add(errors, Engine.instance._cfmuId.validate(_cfmuId, context, version));

        // validate 'nasCodes' attribute, null value check
        errors = AttributeEngine.add(errors, Engine.instance._nasCodes.validate(_nasCodes, context, version));

        // Start of user code customAttributesValidationErrors
        // End of user code

        return errors;
    }

    /**
      * Performs a deep copy of this model object.
      * All AirEase 2000's ASPTerminalPointHeader data are absorbed by this type.
      *
      * @param context The copy context instance
      * @return Returns the new copy of this object.
      */
    public
    TerminalPointHeader deepCopy(CopyContext context) {
        TerminalPointHeader copy = new TerminalPointHeader();

        // Deep copy attributes
        deepCopyAttributes(copy, context);

        // Start of user code copy Return value declaration

        // End of user code
        return copy;
    }

    /**
      * Handle the copy of the attributes of this type.
      * All AirEase 2000's ASPTerminalPointHeader data are absorbed by this type.
      *
      * @param copy The copy instance to be populated.
      * @param context current deep copy context.
      */
    protected
    void deepCopyAttributes(TerminalPointHeader copy, CopyContext context) {
        // Superclass attributes are copied first, then the two fields of this type.
        super.deepCopyAttributes(copy, context);

        // Copy 'cfmuId' attribute
        copy._cfmuId = (String) Engine.instance._cfmuId.deepCopy(this._cfmuId, context);

        // Copy 'nasCodes' attribute
        copy._nasCodes = (String[]) Engine.instance._nasCodes.deepCopy(this._nasCodes, context);

    }

    /**
      * Performs a deep delta of this model object with another instance.
      *
      * @return Returns the delta between both instances.
      */
    public
    ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // If this instance has been visited, get the result of the last comparison, otherwise perform comparison
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);

        } else {

            // The pair is marked before the comparison, so a cycle that reaches the same pair
            // again reads the cache instead of recursing.
            context.setVisited(identityPair);

            // Null delta
            if (o == null) {
                // Left is FALSE and right is TRUE: this side is non-null and the other is null. No
                // attribute comparison follows.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            // Different types
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            } else {
                // The cast relies on the matching typeId in the previous test.
                List<AttributeDelta> attributeDeltaList = 
                    deltaAttributes((TerminalPointHeader) o, context);

                // Start of user code customDeltas
                // End of user code

                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }

            }

            // Store the computed delta for this pair
            if (delta != null) {
                // Only a non-null delta is stored. For a pair with no differences, the visited
                // mark is set but no details are.
                context.setVisitedDetails(identityPair, delta);
            }

        }

        // Return saved result
        return delta;
    }

    /**
     * Handle the delta of the attributes of this type.
     * All AirEase 2000's ASPTerminalPointHeader data are absorbed by this type.
     *
     * @param that The other instance to compare with
     * @param context current deep delta context.
     */
    protected
    List<AttributeDelta> deltaAttributes(TerminalPointHeader that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // Superclass deltas are always computed. The policy looked up under TYPE_ID only decides
        // which of this type's own attributes are compared.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        // If no policy, use the default delta algorithm of all attributes
        if (classPolicy == null) {

            // Generate delta for 'cfmuId' attribute
            deltas = AttributeEngine.add(deltas, Engine.instance._cfmuId.delta(this._cfmuId, that._cfmuId, context));

            // Generate delta for 'nasCodes' attribute
            deltas = AttributeEngine.add(deltas, Engine.instance._nasCodes.delta(this._nasCodes, that._nasCodes, context));

        // Else apply delta policies on attributes
        } else {
            TypeDeltaAlgorithm algorithm = null;

            // An attribute missing from the policy is skipped, so changes to it produce no delta.
            if (classPolicy.containsAttribute(TerminalPointHeader.Attributes.cfmuId)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(TerminalPointHeader.Attributes.cfmuId);
                deltas = AttributeEngine.add(deltas, Engine.instance._cfmuId.delta(this._cfmuId, that._cfmuId, algorithm, context));
            }

            if (classPolicy.containsAttribute(TerminalPointHeader.Attributes.nasCodes)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(TerminalPointHeader.Attributes.nasCodes);
                deltas = AttributeEngine.add(deltas, Engine.instance._nasCodes.delta(this._nasCodes, that._nasCodes, algorithm, context));
            }

        }
        return deltas;
    }

    // Start of user code methods
    // End of user code

    /***************************************************************************************************************************************
     * Type Engines
     **************************************************************************************************************************************/

    /**
     * Type engine for this type used to perform operations on it.
     */
    public static final
    class Engine extends selveria.cfmu.airspace.iem.PointHeader.Engine {

        /**
         * Built during static initialisation, with isAbstract false and isFinal true to match this
         * final class.
         */
        public static final Engine instance = new Engine(TerminalPointHeader.class, false, true);

        /**
         * Class type engine initialisation.
         *
         * @param type type of the instances managed
         * @param isAbstract <code>true</code> if the type is abstract
         * @param isFinal <code>true</code> if the type is final
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        // Attribute engines
        public AttributeEngine<Attributes> _cfmuId;
        public AttributeEngine<Attributes> _nasCodes;

        /**
         * Create a new instance of the class managed by the engine.
         * The model object must not shared, no reference to it must be hold.
         * @return Returns a new model instance.
         */
        public
        TerminalPointHeader create() {
            return new TerminalPointHeader();
        }

        @Override
        protected
        void initialise() {
            super.initialise();

            // This set is shared by both attribute engines. The contextual maps below stay empty,
            // so no context-specific engine or presence override is defined here.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // All AirEase 2000's ASPTerminalPointHeader data are absorbed by this type.
            // Attribute 'cfmuId'
            TypeEngine defaultEngine = new TypedefTypeEngine(PointCFMUIdEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _cfmuId = new AttributeEngine<Attributes>(Attributes.cfmuId,
                                                      false,
                                                      defaultEngine,
                                                      contextualEngines,
                                                      contextualOptionality,
                                                      affectingContexts);

            // Attribute 'nasCodes'
            TypeEngine defaultEngine1 = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(NasCodeEngine.instance));
            Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
            _nasCodes = new AttributeEngine<Attributes>(Attributes.nasCodes,
                                                        true,
                                                        defaultEngine1,
                                                        contextualEngines1,
                                                        contextualOptionality1,
                                                        affectingContexts);

        }

        // Start of user code customEngineCode
        // End of user code

    }

}
