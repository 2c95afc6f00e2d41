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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FlightPlanOriginator implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * TYPE ID for FlightPlanOriginator
     */
    public static final String TYPE_ID = "_flight_shared_FlightPlanOriginator";

    public String typeId() {
        return FlightPlanOriginator.TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored, and TYPE_ID is always returned.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public enum Attributes implements Versioned {
        /**
         * Address of the originator
         */
        address,
        /**
         * Phone number of the originator
         */
        phone,
        /**
         * Other information
         */
        otherInformation;

        /**
         * Returns true if this is not an inactive enumeration value for the
         * provided version.
         * <p/>
         * <p>An enumeration value becomes inactive when it has previously been
         * released but is later removed.</p>
         *
         * @param version the version.
         * @return true if this is not an inactive enumeration value for the
         *         provided version.
         */
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is supported by every version.
            return true;
        }
    }

    /**
     * The address attribute.
     */
    private String _address;

    /**
     * The phone attribute.
     */
    private String _phone;

    /**
     * The otherInformation attribute.
     */
    private String _otherInformation;

    /**
     * @param _address The _address to set.
     */
    public void setAddress(String _address) {
        this._address = _address;
    }

    /**
     * @return Returns the _address.
     */
    public String getAddress() {
        return _address;
    }

    /**
     * @param _phone The _phone to set.
     */
    public void setPhone(String _phone) {
        this._phone = _phone;
    }

    /**
     * @return Returns the _phone.
     */
    public String getPhone() {
        return _phone;
    }

    /**
     * @param _otherInformation The _otherInformation to set.
     */
    public void setOtherInformation(String _otherInformation) {
        this._otherInformation = _otherInformation;
    }

    /**
     * @return Returns the _otherInformation.
     */
    public String getOtherInformation() {
        return _otherInformation;
    }

    /**
     * Every instance returns the same hash code. equals() compares mutable attribute content, so
     * any two equal objects always share a hash. The cost is that hashed collections put all
     * instances in one bucket.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Null, and anything that is not a ComplexModelObject, gives false. Other ComplexModelObjects
     * go to deepEquals, which is true only for this same instance or a FlightPlanOriginator with
     * equal attributes.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * This is the version used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(
        new int[]{24, 0, 0});

    /**
     * see ModelClass.validate
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * see ModelClass.validate
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
    }

    /**
     * see ModelClass.validate
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * see ModelClass.delta
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * see ModelClass.copy
     */
    @Override
    public FlightPlanOriginator copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Engine comparator, performs "deep" comparison between two
     * "equivalent" objects, i.e. is "this" instance and "that" instance equivalent
     * according to the content of their attributes ?
     *
     * @param o the object to compare with
     * @return Returns true if that FlightPlanOriginator is equivalent to "this"
     *         FlightPlanOriginator instance.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same instance is always equal to itself, with no attribute comparison.
        boolean equals = (this == o);
        if (!equals && o instanceof FlightPlanOriginator) {
            FlightPlanOriginator that;
            that = (FlightPlanOriginator) o;
            // The comparison short-circuits, so phone and otherInformation are not compared once
            // address differs.
            return Engine.instance._address.deepEquals(this._address, that._address, context) &&
                Engine.instance._phone.deepEquals(this._phone, that._phone, context) &&
                Engine.instance._otherInformation.deepEquals(this._otherInformation, that._otherInformation, context);
        }
        return equals;
    }

    /**
     * see ModelClass
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // The instance is marked visited before validateClass runs. A cycle that leads back here
        // then takes the visited branch instead of recursing without end. The stored error may be
        // null, which means valid.
        ClassTypeValidationError error = null;
        // check if this instance has already been visited and validated
        // if so return the previously created error.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // was not visited yet, note that we just did visit it.
            context.setVisited(this);
            // validate, storing view error for later retrieval by calling
            // wasVisited(FlightPlanOriginator) ( in calling method if something was wrong with this FlightPlanOriginator )
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        // return previously created/stored error if top-level iteration,
        // null if all ok
        return error;
    }

    /**
     * Validates this ClassType.
     *
     * @param context the validation context to use
     * @param version the version to validate against
     * @return the validation error, null if all valid
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // isSupportedBy always returns true here, so the unsupported-version error is never
        // created and error stays null.
        ClassTypeValidationError error = null;
        // check before using the generic validation functions whether
        // this CT is supported by the specified version, if not
        // initialize the error
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // validate all attributes and reference roles, the validation functions
        // tak care of the case in which there are no attributes and creates
        // the error only in case something is wrong.
        List<AttributeValidationError> attributeValidationErrorList;
        attributeValidationErrorList = validateAttributes(context, version);
        // This class contributes no element or role errors, so only attribute errors can reach the
        // result.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // create and return the error of this ClassType validation.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
    }

    /**
     * Validate function for attributes.
     *
     * @param context the validation context to use
     * @param version the version to validate against
     * @return a list containing the validation error of the validated
     *         attributes, null if no errors present
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null and stays null when no attribute reports an error.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(
            errors, Engine.instance._address.validate(this._address, context, version));
        errors = AttributeEngine.add(
            errors, Engine.instance._phone.validate(this._phone, context, version));
        errors = AttributeEngine.add(
            errors, Engine.instance._otherInformation.validate(this._otherInformation, context, version));
        return errors;
    }

    /**
     * deepCopy(CopyCntext) is the method which returns a deep copy of "this"
     * instance.
     *
     * @param context the copy context
     * @return a deep copy of "this" instance
     */
    @Override
    public FlightPlanOriginator deepCopy(CopyContext context) {
        // The new instance starts with all three attributes null. Each attribute is then set from
        // its engine's deepCopy using the same context.
        FlightPlanOriginator copy = new FlightPlanOriginator();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * deepCopyAttributes copies the attributes of "this" FlightPlanOriginator to the
     * provided FlightPlanOriginator copy instance.
     *
     * @param copy    is the FlightPlanOriginator to copy the attributes to.
     * @param context the copy context
     */
    protected void deepCopyAttributes(FlightPlanOriginator copy, CopyContext context) {
        copy._address = (String) Engine.instance._address.deepCopy(this._address, context);
        copy._phone = (String) Engine.instance._phone.deepCopy(this._phone, context);
        copy._otherInformation = (String) Engine.instance._otherInformation.deepCopy(this._otherInformation, context);
    }

    /**
     * Delta Engine comparator, is able to handle difference in types FlightPlanOriginator.
     *
     * @param o       is the object to compare 'this' with.
     * @param context a DeltaContext
     * @return the delta, null if there is no difference
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // Results are cached per identity pair of (this, o), so the same two objects are compared
        // once per DeltaContext. A null o gives a null delta. A different typeId gives a type
        // delta. Otherwise o is cast to FlightPlanOriginator, so any other class that reports this
        // TYPE_ID would throw ClassCastException there.
        ClassTypeDelta delta = null;
        // check if we were visited in this delta and return previously
        // constructed delta if true
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // were not visited. Mark that we have been visited
            context.setVisited(identityPair);
            // Construct/calculate the delta
            if (o == null) {
                // project object to null, create nullDelta
                delta = new ClassTypeDelta();
                // This side is present and the other side is null, so left is FALSE and right is
                // TRUE.
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (typeId().equals(o.typeId()) == false) {
                // different TypeIds -> create Type-Delta
                delta = new ClassTypeDelta();
                // Attributes are not compared across different type ids. Only the two ids are
                // recorded, this one on the left.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // same TypeId -> compare attributes and roles.
                List<AttributeDelta> attributeDeltaList;
                // compare attributes
                attributeDeltaList = deltaAttributes((FlightPlanOriginator) o, context);
                // A null list means no attribute differs, so the delta stays null and the pair
                // counts as equal.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas;
                    attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored. An equal pair leaves no stored details.
            if (delta != null) {
                // store the previously constructed delta for later retrieval
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * deltaAttributes - compares the attributes of "this" instance
     *
     * @param that    the "to" instance for which to delta the attributes of "this".
     * @param context is the DeltaContext
     * @return a list with the AttributeDeltas
     */
    protected List<AttributeDelta> deltaAttributes(FlightPlanOriginator that, DeltaContext context) {
        // Deltas are added in the order address, phone, otherInformation, and that order is the
        // order of the resulting array.
        List<AttributeDelta> deltas = null;
        // calculate deltas
        ClassDeltaPolicy classPolicy = context.getPolicy(FlightPlanOriginator.TYPE_ID);
        // With no policy registered for TYPE_ID, every attribute is compared with its default
        // algorithm.
        if (classPolicy == null) {
            // default behaviour
            deltas = AttributeEngine.add(deltas, Engine.instance._address.delta(this._address, that._address, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._phone.delta(this._phone, that._phone, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._otherInformation.delta(this._otherInformation, that._otherInformation, context));
        } else {
            // With a policy, only the attributes it contains are compared, each with the algorithm
            // it names. Attributes the policy leaves out never appear in the delta, even when they
            // differ.
            if (classPolicy.containsAttribute(Attributes.address)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.address);
                deltas = AttributeEngine.add(deltas, Engine.instance._address.delta(this._address, that._address, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.phone)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.phone);
                deltas = AttributeEngine.add(deltas, Engine.instance._phone.delta(this._phone, that._phone, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.otherInformation)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.otherInformation);
                deltas = AttributeEngine.add(deltas, Engine.instance._otherInformation.delta(this._otherInformation, that._otherInformation, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Returns true if this is not an inactive ClassType for the provided
     * version.
     * <p/>
     * <p>A classtype becomes inactive when it has previously been supported but is later removed.</p>
     *
     * @param version the version.
     * @return true if this is not an inactive ClassType for the provided version.
     */
    public boolean isSupportedBy(NMVersion version) {
        // Every version supports this class.
        return true;
    }

    /**
     * Engine for ClassType FlightPlanOriginator Is able to provide:
     * <ul>
     * <li>validation services</li>
     * <li>creation services</li>
     * <li>comparison services</li>
     * <li>copy services</li>
     * </ul>
     */
    public static class Engine extends ClassEngine {
        /**
         * A single shared engine is created when the class is initialised. The two false arguments
         * mark the type as neither abstract nor final.
         */
        public static final Engine instance = new Engine(FlightPlanOriginator.class, false, false);
        /**
         * These attribute engines are assigned only in initialise(), so they are null until it has
         * run. Every method of the outer class reads them through Engine.instance.
         */
        public AttributeEngine<Attributes> _address;
        public AttributeEngine<Attributes> _phone;
        public AttributeEngine<Attributes> _otherInformation;

        /**
         * Creates a new instance.
         *
         * @param type       the type of the corresponding class type
         * @param isAbstract non-instantiable type?
         * @param isFinal    non-inheritable type?
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast lets a Class<?> reach the superclass constructor, at the cost of
            // an unchecked warning.
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * @see ClassEngine#initialise()
         */
        @Override
        protected void initialise() {
            // The superclass is initialised first, before the attribute engines are built.
            super.initialise();
            // the validation contexts which affects the validation of
            // this class type
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // address
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, 30, false, true, null, null);
            // Additional validation-context specific engines
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            // Both maps are left empty, so no validation context gets an engine or presence
            // setting other than the defaults given here.
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // All three attribute engines share the one affectingContexts set.
            this._address =
                new AttributeEngine<Attributes>(
                    Attributes.address, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // phone
            TypeEngine defaultEngine1 = new StringTypeEngine(ExchangeModelType.IEM, null, 30, false, true, null, null);
            // Additional validation-context specific engines
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // This is a separate StringTypeEngine with the same arguments as address. Changing one
            // attribute's engine does not change the others.
            this._phone =
                new AttributeEngine<Attributes>(
                    Attributes.phone, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
            // otherInformation
            TypeEngine defaultEngine2 = new StringTypeEngine(ExchangeModelType.IEM, null, 30, false, true, null, null);
            // Additional validation-context specific engines
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._otherInformation =
                new AttributeEngine<Attributes>(
                    Attributes.otherInformation, true, defaultEngine2,
                    contextualEngines2, contextualOptionality2, affectingContexts);
        }

        /**
         * see ClassEngine.create
         */
        @Override
        public FlightPlanOriginator create() {
            return new FlightPlanOriginator();
        }
    }
}
