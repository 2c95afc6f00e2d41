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

/**
 * Indicates the position of the problem area inside a piece of text.
 *
 * @see TextLocation
 */
public class ErrorPosition implements ModelClass {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_flight_shared_ErrorPosition";

    /**
     * A range of characters.
     */
    private Range _interval;

    /**
     * The location in the text.
     */
    private TextLocation _location;

    /**
     * Returns the unique type id that refers to this object.
     *
     * @return The type id in URI format.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Returns the type identifier for this class as seen from the invoker class. For this class it
     * is the same type identifier returned by typeId().
     *
     * @param invokerClass The class on which the type identifier is called.
     *
     * @return The URI format type identifier.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    // Property handling of 'interval'.
    public void setInterval(Range _interval) {
        this._interval = _interval;
    }

    public Range getInterval() {
        return this._interval;
    }

    // Property handling of 'location'.
    public void setLocation(TextLocation _location) {
        this._location = _location;
    }

    public TextLocation getLocation() {
        return this._location;
    }

    /**
     * Computes the hash code of this complex model object. A constant value is returned.
     *
     * @return The hash code for this complex model object.
     */
    @Override
    public int hashCode() {
        // A constant keeps hashCode consistent with the field-based equals even after the setters
        // change the fields. Every instance therefore hashes to the same value.
        int code = 0;
        return code;
    }

    /**
     * Determines if this object is equal to the object provided. Two objects are considered equal
     * if they have the same type and the same field values. The comparison is delegated to the
     * deepEquals() method.
     *
     * @param o Object reference with which to compare.
     *
     * @return True if this object is the same as the obj argument, false otherwise.
     *
     * @see #deepEquals(ComplexModelObject, EqualsContext)
     */
    @Override
    public final boolean equals(Object o) {
        // Any ComplexModelObject is accepted here, but deepEquals is true only for the same
        // reference or an ErrorPosition. Each call uses a fresh IEM context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates this object.
     *
     * @param role An optional role string indicating the context in which this validation is being
     * performed.
     *
     * @return Null if this object is valid else the validation errors.
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Deltas this object with the object provided.
     *
     * @param o The object with which to compare this object.
     *
     * @return Null if no differences else the deltas in the alphabetical order of the attributes.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Performs a deep copy of this object. The copy is delegated to the deepCopy() method.
     *
     * @return The complex model object copied.
     *
     * @see #deepCopy(CopyContext)
     */
    @Override
    public ErrorPosition copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Implementation of the deep equals algorithm for this type.
     *
     * @param o The object to be compared with this object.
     * @param context The equals context.
     *
     * @return True if this object is the same as the obj argument, false otherwise.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The identity check short-circuits the field comparison. Subclass instances also pass the
        // instanceof test and are compared on these two fields only.
        boolean equals = (this == o);
        if (!equals && (o instanceof ErrorPosition)) {
            ErrorPosition that = (ErrorPosition) o;
            equals = Engine.instance._interval.deepEquals(this._interval, that._interval, context)
                    && Engine.instance._location.deepEquals(this._location, that._location, context);
        }
        return equals;
    }

    /**
     * Validates this object.
     *
     * @param context The context in which the object is being validated. It contains the role under
     * which the object is validated. It also contains the current state of the validation.
     * @param version The version in which to validate the object.
     *
     * @return Null if this object is valid else the validation errors.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Validation results are cached per object identity within the context. An object reached
        // twice, whether shared or cyclic, is validated once and then returns its recorded error.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Performs object level IEM validation and delegates the attribute level validation.
     *
     * @param context The validation context.
     * @param version The version in which to validate the object.
     *
     * @return Null if this object is valid else the validation errors.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // This class supports every version, so the branch is only taken when a subclass overrides
        // isSupportedBy.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Performs attribute level IEM validation.
     *
     * @param context The validation context.
     * @param version The version in which to validate the object.
     *
     * @return Null if this object is valid else the validation errors.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Attributes are checked in declaration order, interval then location, and the errors are
        // collected in that order.
        errors = AttributeEngine.add(errors, Engine.instance._interval.validate(this._interval, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._location.validate(this._location, context, version));
        return errors;
    }

    /**
     * Performs a deep copy of this object.
     *
     * @return The complex model object copied.
     */
    @Override
    public ErrorPosition deepCopy(CopyContext context) {
        ErrorPosition copy = new ErrorPosition();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies the attributes of this object into the given object.
     *
     * @param copy The object where the copied attributes are stored.
     * @param context The copy context.
     */
    protected void deepCopyAttributes(ErrorPosition copy, CopyContext context) {
        // Each field is copied through its attribute engine with the shared copy context.
        // Subclasses extend deepCopyAttributes to copy their own fields.
        copy._interval = (Range) Engine.instance._interval.deepCopy(this._interval, context);
        copy._location = (TextLocation) Engine.instance._location.deepCopy(this._location, context);
    }

    /**
     * Deltas this object with the object provided.
     *
     * @param o The object with which to compare this object.
     * @param context The delta context.
     *
     * @return Null if no differences else the deltas in the alphabetical order of the attributes.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Left FALSE and right TRUE record that this side is non-null and the other side is
            // null.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // When the type ids differ, only the type id difference is reported and the
                // attributes are not compared.
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // The cast relies on an equal type id meaning that o is an ErrorPosition. Any
                    // other class with the same type id would throw a ClassCastException here.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((ErrorPosition) o, context);
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        // Copying into a presized array keeps the list order, which is the order
                        // in which deltaAttributes adds the entries.
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only non-null deltas are recorded. Unlike EquipmentStatus, an equal pair leaves no
            // details in the context.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Performs the delta of the attributes of this object.
     *
     * @param that The object to delta with.
     * @param context The delta context.
     *
     * @return The deltas of the attribute.
     */
    protected List<AttributeDelta> deltaAttributes(ErrorPosition that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy for this type, both attributes are compared with their default
        // algorithm. With a policy, only the attributes it lists are compared, each with the
        // algorithm the policy gives.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._interval.delta(this._interval, that._interval, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._location.delta(this._location, that._location, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.interval)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.interval);
                deltas = AttributeEngine.add(deltas, Engine.instance._interval.delta(this._interval, that._interval, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.location)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.location);
                deltas = AttributeEngine.add(deltas, Engine.instance._location.delta(this._location, that._location, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * The list of attributes of this class.
     */
    public enum Attributes implements Versioned {

        interval,
        location;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    // Version support.
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Holds one attribute engine per field, used by deepEquals, validation, copy and delta. Its
     * fields are null until initialise has run.
     */
    public static class Engine extends ClassEngine {

        /**
         * Built with isAbstract and isFinal both false, matching a concrete class that can be
         * extended.
         */
        public static final Engine instance = new Engine(ErrorPosition.class, false, false);

        public AttributeEngine<Attributes> _interval;

        public AttributeEngine<Attributes> _location;

        /**
         * Protected so that subclass engines can pass their own class and flags.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass is initialised before the attribute engines are built.
            super.initialise();
            // This one set of affecting contexts is shared by both attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            defaultEngine = new ClassTypeEngine(Range.Engine.instance);
            // Each attribute gets its own new maps, so the contextual engines and optionality of
            // interval and location are never shared.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _interval = new AttributeEngine<Attributes>(Attributes.interval, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(TextLocation.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _location = new AttributeEngine<Attributes>(Attributes.location, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public ErrorPosition create() {
            return new ErrorPosition();
        }
    }
}
