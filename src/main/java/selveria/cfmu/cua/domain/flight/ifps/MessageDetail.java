package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

/**
 * <p>
 * <b>Description: </b>Details of IFPS message
 * </p>
 */
public class MessageDetail implements ModelClass {

    /**
     * Serialized instances depend on this value and on the field set; keep both in mind when
     * fields change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The type id for this model for the package.
     */
    public static final String TYPE_ID = "_flight_ifps_MessageDetail";

    /**
     * @return the class id for this instance.
     */
    public String typeId() {
        // Returns the constant even for subclasses unless they override it, and delta compares
        // this value to decide whether attributes are compared.
        return (MessageDetail.TYPE_ID);
    }

    /**
     * @return the key used for delta purposes.
     */
    public Object deltaId() {

        // The instance itself is the delta key, so its equals and hashCode govern how it is
        // matched.
        return this;
    }

    /**
     * @return the class id for a class instance of exactly this class.
     */
    public String typeId(final Class<?> invokerClass) {

        // The invoking class is ignored; every caller gets the same id.
        return typeId();
    }

    /**
     * Flags for the message
     */
    private MessageErrorFlag[] _errorFlags;

    /**
     * Sets the 'Flags for the message' to the passed value.
     * 
     * @param errorFlags the value to set this attribute to.
     */
    public void setErrorFlags(final MessageErrorFlag[] errorFlags) {

        this._errorFlags = errorFlags;
    }

    /**
     * Gets the 'Flags for the message'.
     * 
     * @return the 'Flags for the message'.
     */
    public MessageErrorFlag[] getErrorFlags() {

        return this._errorFlags;
    }

    /**
     * Errors in the message
     */
    private MessageError[] _errors;

    /**
     * Sets the 'Errors in the message' to the passed value.
     * 
     * @param errors the value to set this attribute to.
     */
    public void setErrors(final MessageError[] errors) {

        this._errors = errors;
    }

    /**
     * Gets the 'Errors in the message'.
     * 
     * @return the 'Errors in the message'.
     */
    public MessageError[] getErrors() {

        return this._errors;
    }

    /**
     * Format of the Flight Plan Message
     */
    private FlightPlanFormat _format;

    /**
     * Sets the 'Format of the Flight Plan Message' to the passed value.
     * 
     * @param format the value to set this attribute to.
     */
    public void setFormat(final FlightPlanFormat format) {

        this._format = format;
    }

    /**
     * Gets the 'Format of the Flight Plan Message'.
     * 
     * @return the 'Format of the Flight Plan Message'.
     */
    public FlightPlanFormat getFormat() {

        return this._format;
    }

    /**
     * FPD key
     */
    private String _fpdKey;

    /**
     * Sets the 'FPD key' to the passed value.
     * 
     * @param fpdKey the value to set this attribute to.
     */
    public void setFpdKey(final String fpdKey) {

        this._fpdKey = fpdKey;
    }

    /**
     * Gets the 'FPD key'.
     * 
     * @return the 'FPD key'.
     */
    public String getFpdKey() {

        return this._fpdKey;
    }

    /**
     * Summary of the IFPS message
     */
    private MessageSummary _messageSummary;

    /**
     * Sets the 'Summary of the IFPS message' to the passed value.
     * 
     * @param messageSummary the value to set this attribute to.
     */
    public void setMessageSummary(final MessageSummary messageSummary) {

        this._messageSummary = messageSummary;
    }

    /**
     * Gets the 'Summary of the IFPS message'.
     * 
     * @return the 'Summary of the IFPS message'.
     */
    public MessageSummary getMessageSummary() {

        return this._messageSummary;
    }

    /**
     * Text of the filed flight plan
     */
    private String _text;

    /**
     * Sets the 'Text of the filed flight plan' to the passed value.
     * 
     * @param text the value to set this attribute to.
     */
    public void setText(final String text) {

        this._text = text;
    }

    /**
     * Gets the 'Text of the filed flight plan'.
     * 
     * @return the 'Text of the filed flight plan'.
     */
    public String getText() {

        return this._text;
    }

    /**
     * Reject Manual Treatment type(s).
     */
    private RejectManualTreatmentType[] _rejectManualTreatment;

    /**
     * Sets the 'Reject Manual Treatment type(s).' to the passed value.
     * 
     * @param rejectManualTreatment the value to set this attribute to.
     */
    public void setRejectManualTreatment(final RejectManualTreatmentType[] rejectManualTreatment) {

        this._rejectManualTreatment = rejectManualTreatment;
    }

    /**
     * Gets the 'Reject Manual Treatment type(s).'.
     * 
     * @return the 'Reject Manual Treatment type(s).'.
     */
    public RejectManualTreatmentType[] getRejectManualTreatment() {

        return this._rejectManualTreatment;
    }

    /**
     * Returns the hash code for this instance.
     *
     * @return int the hash code for this instance.
     */
    @Override
    public int hashCode() {

		// Every instance returns the same value, so the hashCode/equals contract holds whatever
		// deepEquals compares and however the mutable fields change after the object is placed in
		// a hashed collection.
		return 0;
    }

    /**
     * Checks if the passed object is equal to this one.
     *
     * @param  object the object to compare.
     * @return boolean true if equal, else false.
     */
    @Override
    public final boolean equals(final Object object) {

        // null and objects that are not ComplexModelObject are never equal; all others go through
        // a deep comparison in the IEM context.
        if (object instanceof ComplexModelObject) {

            return this.deepEquals((ComplexModelObject) object, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used by every validate overload that is not given one explicitly.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates this class instance, specifically as a default role.
     *
     * @return   the results of the class type validation.
     */
    @Override
    public final ClassTypeValidationError validate(final String role) {

        return this.validate(role, CURRENT_VERSION);
    }

    /**
     * The suppression covers the deprecated API used in this overload.
     */
    @SuppressWarnings({"deprecation"})
    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {

        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Validates against CURRENT_VERSION, as the role-only overload does.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {

        return this.validate(context, CURRENT_VERSION);
    }

    /**
     * Provides the difference between this and the passed
     * object, which would be required to transform the passed
     * object to this one.
     *
     * @param that the object to process.
     *
     * @return   the difference between this and the passed object.
     */
    @Override
    public final ClassTypeDelta delta(final ModelObject that) {

        // Uses a fresh IEM delta context, so no visited state carries over from any earlier call.
        return this.delta(that, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Provides a deep copy of this object.
     *
     * @return a deep copy of this object.
     */
    @Override
    public MessageDetail copy() {

        // Uses a fresh IEM copy context for each copy.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Tests whether or not this instance (including all composed instances)
     * is equal to the passed object.
     *
     * @param object  the object to compare.
     *
     * @return        true if equal, otherwise false.
     */
    public boolean deepEquals(final ComplexModelObject object, final EqualsContext context) {

        // Identity is checked first, so an instance always equals itself without comparing any
        // field.
        boolean result = (this == object);

        // Any object that is not a MessageDetail leaves the result false.
        if (!result && (object instanceof MessageDetail)) {

            final MessageDetail that = (MessageDetail) object;

            // The && chain stops at the first attribute that differs, so later attributes are not
            // compared.
            result = Engine.instance._errorFlags.deepEquals(this._errorFlags, that._errorFlags, context)
                    && Engine.instance._errors.deepEquals(this._errors, that._errors, context)
                    && Engine.instance._format.deepEquals(this._format, that._format, context)
                    && Engine.instance._fpdKey.deepEquals(this._fpdKey, that._fpdKey, context)
                    && Engine.instance._messageSummary.deepEquals(this._messageSummary, that._messageSummary, context)
                    && Engine.instance._text.deepEquals(this._text, that._text, context)
                    && Engine.instance._rejectManualTreatment.deepEquals(this._rejectManualTreatment, that._rejectManualTreatment, context);
        }

        return result;
    }

    /**
     * Validates this class instance as type exchange model and NM Version.
     *
     * @param context   the <code>ValidateContext</code> to use.
     * @param version - Version of the NM that is being used.
     * @return   the results of the class type validation.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {

        ClassTypeValidationError error = null;

        // The instance is marked visited before its attributes are validated, so a reference cycle
        // that leads back here reads the stored details instead of recursing without end.
        if (context.wasVisited(this)) {

            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {

            // Until line 381 stores the result, a recursive visit of this instance gets whatever
            // the context already holds for it, not this call's result.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);

        }
        return error;
    }

    /**
     * Validates this class instance as type exchange model and NM Version.
     *
     * @param context   the <code>ValidateContext</code> to use.
     * @param version - Version of the NM that is being used.
     * @return   the results of the class type validation.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {

        ClassTypeValidationError error = null;

        // isSupportedBy is true for every version here, so this branch runs only if a subclass
        // overrides it.
        if (!isSupportedBy(version)) {

            error = new ClassTypeValidationError();

            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are collected even when the class is unsupported, so both kinds of
        // error can appear in one result.
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // These two nulls pass no element-level errors and no keyed errors into the combined
        // result.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates the attributes defined by this class instance.
     *
     * @param context   the <code>ValidateContext</code> to use.
     * @param version - Version of the NM that is being used.
     * @return   list of attribute error objects, each associated with the attribute
     * it relates to, null if no fields are available.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {

        List<AttributeValidationError> errors = null;

        // Each call passes back the list from the previous one, so the results are threaded
        // through all seven attributes in declaration order.
        errors = AttributeEngine.add(errors, Engine.instance._errorFlags.validate(this._errorFlags, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._errors.validate(this._errors, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._format.validate(this._format, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._fpdKey.validate(this._fpdKey, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._messageSummary.validate(this._messageSummary, context,
                version));
        errors = AttributeEngine.add(errors, Engine.instance._text.validate(this._text, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._rejectManualTreatment.validate(this._rejectManualTreatment, context,
                version));

        return errors;
    }

    /**
     * Deep copy of a model object.
     *
     * @param context   the <code>CopyContext</code> to use.
     * @return A deep copy of this object.
     */
    @Override
    public MessageDetail deepCopy(final CopyContext context) {

        // Always creates a plain MessageDetail; a subclass needs its own deepCopy to keep its
        // type, and can reuse deepCopyAttributes for these fields.
        MessageDetail copy = new MessageDetail();

        this.deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Deep copy of the attributes
     *
     * @param copy      the object to contain the copy.
     * @param context   the <code>CopyContext</code> to use.
     */
    protected void deepCopyAttributes(final MessageDetail copy, final CopyContext context) {

        // Each attribute is copied through its own engine with the shared context, and the result
        // is cast back to the field's type.
        copy._errorFlags = (MessageErrorFlag[]) Engine.instance._errorFlags.deepCopy(this._errorFlags, context);
        copy._errors = (MessageError[]) Engine.instance._errors.deepCopy(this._errors, context);
        copy._format = (FlightPlanFormat) Engine.instance._format.deepCopy(this._format, context);
        copy._fpdKey = (String) Engine.instance._fpdKey.deepCopy(this._fpdKey, context);
        copy._messageSummary = (MessageSummary) Engine.instance._messageSummary.deepCopy(this._messageSummary, context);
        copy._text = (String) Engine.instance._text.deepCopy(this._text, context);
        copy._rejectManualTreatment = (RejectManualTreatmentType[]) Engine.instance._rejectManualTreatment.deepCopy(this._rejectManualTreatment, context);
    }

    /**
     * Picks up the difference with the other class instance.
     *
     * @param that       the object to delta from.
     * @param context   the <code>DeltaContext</code> to use.
     * @return the difference with the passed object, or null if there is none.
     */
    @Override
    public ClassTypeDelta delta(final ModelObject that, final DeltaContext context) {

        ClassTypeDelta delta = null;

        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);

        if (context.wasVisited(identityPair)) {

            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {

            // The pair is marked visited before any attribute is compared, so a cycle that reaches
            // the same pair again stops here instead of recursing.
            context.setVisited(identityPair);

            // A null counterpart is reported as a null-state change only, with left FALSE for this
            // non-null side and right TRUE for the null side; no attribute is compared.
            if (that == null) {

                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else {

                // When the type ids differ, only the two ids are reported and the attributes are
                // not compared.
                if (!typeId().equals(that.typeId())) {

                    delta = new ClassTypeDelta();

                    final StringTypeDelta typeIdDelta = new StringTypeDelta();

                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(that.typeId());

                    delta.setTypeIdDelta(typeIdDelta);
                }
                else {

                    // The cast holds only while no class other than MessageDetail and its
                    // subclasses reports this type id, because the check above compares ids, not
                    // classes.
                    final List<AttributeDelta> attributeDeltaList = deltaAttributes((MessageDetail) that, context);

                    // A null list means no attribute differs, so the delta stays null and the
                    // method returns null.
                    if (attributeDeltaList != null) {

                        delta = new ClassTypeDelta();

                        delta.setTypeId(typeId());

                        // The array is sized to the list exactly, so toArray fills it in place.
                        final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

                        attributeDeltaList.toArray(attributeDeltas);

                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only a non-null delta is stored, so for an equal pair nothing is recorded, and a
            // later visit of that pair reads whatever the context holds.
            if (delta != null) {

                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Determines the deltas between this class and the specified <code>that</code> class'
     * attributes.
     *
     * @param that the EM class to compare to.
     * @param context   the <code>DeltaContext</code> to use.
     * @return the <code>List</code> of deltas, if any.
     */
    protected List<AttributeDelta> deltaAttributes(final MessageDetail that, final DeltaContext context) {

        List<AttributeDelta> deltas = null;

        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        // With no policy registered for TYPE_ID, all seven attributes are compared with their
        // default algorithm.
        if (classPolicy == null) {

            deltas = AttributeEngine.add(deltas, Engine.instance._errorFlags.delta(this._errorFlags, that._errorFlags, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._errors.delta(this._errors, that._errors, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._format.delta(this._format, that._format, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._fpdKey.delta(this._fpdKey, that._fpdKey, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._messageSummary.delta(this._messageSummary, that._messageSummary, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._text.delta(this._text, that._text, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._rejectManualTreatment.delta(this._rejectManualTreatment, that._rejectManualTreatment, context));
        }
        else {

        // With a policy, only the attributes it names are compared, each with the algorithm it
        // gives; any attribute it leaves out is skipped entirely.
        if (classPolicy.containsAttribute(Attributes.errorFlags)) {

            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errorFlags);

            deltas = AttributeEngine.add(deltas, Engine.instance._errorFlags.delta(this._errorFlags, that._errorFlags, algorithm, context));
        }

        if (classPolicy.containsAttribute(Attributes.errors)) {

            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errors);

            deltas = AttributeEngine.add(deltas, Engine.instance._errors.delta(this._errors, that._errors, algorithm, context));
        }

        if (classPolicy.containsAttribute(Attributes.format)) {

            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.format);

            deltas = AttributeEngine.add(deltas, Engine.instance._format.delta(this._format, that._format, algorithm, context));
        }

        if (classPolicy.containsAttribute(Attributes.fpdKey)) {

            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fpdKey);

            deltas = AttributeEngine.add(deltas, Engine.instance._fpdKey.delta(this._fpdKey, that._fpdKey, algorithm, context));
        }

        if (classPolicy.containsAttribute(Attributes.messageSummary)) {

            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.messageSummary);

            deltas = AttributeEngine.add(deltas, Engine.instance._messageSummary.delta(this._messageSummary, that._messageSummary, algorithm, context));
        }

        if (classPolicy.containsAttribute(Attributes.text)) {

            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.text);

            deltas = AttributeEngine.add(deltas, Engine.instance._text.delta(this._text, that._text, algorithm, context));
        }

        if (classPolicy.containsAttribute(Attributes.rejectManualTreatment)) {

            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rejectManualTreatment);

            deltas = AttributeEngine.add(deltas, Engine.instance._rejectManualTreatment.delta(this._rejectManualTreatment, that._rejectManualTreatment, algorithm, context));
        }

        }
        return deltas;
    }

    /**
     * The attributes known by the component type this iem Engine
     * represents.
     */
    public static enum Attributes implements Versioned {

         /**
          * Attributes are handled in this same order in deepEquals, validation, copy, delta and
          * initialise; keep them aligned when adding one.
          */
         errorFlags,
         errors,
         format,
         fpdKey,
         messageSummary,
         text,
         rejectManualTreatment,;

        /**
         * Returns true if this attribute is supported by the
         * specified version.
         *
         * @param version - Version of the NM that is being used.
         * @return true if this attribute is supported by the
         * specified version.
         */
        public boolean isSupportedBy(final NMVersion version) {

            // Every attribute is accepted for every version.
            return true;
        }
    }

    /**
     * Returns true if this class is supported by the
     * specified version.
     *
     * @param version - Version of the NM that is being used.
     * @return true if this class is supported by the
     * specified version.
     */
    public boolean isSupportedBy(final NMVersion version) {

        // The class is accepted for every version, so validateClass never reports an unsupported
        // version unless this is overridden.
        return true;
    }

    /**
     * This class is an inner class used in
     * TypeEngine in this class.
     *
     */
    public static class Engine extends ClassEngine {

        /**
         * The singleton for this class.
         */
        public static final Engine instance = new Engine(MessageDetail.class, false, false);

        /**
         * The validation data for the _errorFlags attribute.
         */
        public AttributeEngine<Attributes> _errorFlags;

        /**
         * The validation data for the _errors attribute.
         */
        public AttributeEngine<Attributes> _errors;

        /**
         * The validation data for the _format attribute.
         */
        public AttributeEngine<Attributes> _format;

        /**
         * The validation data for the _fpdKey attribute.
         */
        public AttributeEngine<Attributes> _fpdKey;

        /**
         * The validation data for the _messageSummary attribute.
         */
        public AttributeEngine<Attributes> _messageSummary;

        /**
         * The validation data for the _text attribute.
         */
        public AttributeEngine<Attributes> _text;

        /**
         * The validation data for the _rejectManualTreatment attribute.
         */
        public AttributeEngine<Attributes> _rejectManualTreatment;

        /**
         * Constructs an modelClass attribute with the specified modelClass concrete class.
         *
         * @param type modelClass instance for which this represents.
         * @param isAbstract true if this modelClass is an abstract class, else false.
         * @param isFinal true if this modelClass is a final class, else false.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {

            // The raw cast, together with the unchecked suppression, lets a Class<?> be passed to
            // the superclass constructor.
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Initialises the classes engine const'n.
         */
        @Override
        @SuppressWarnings("unchecked")
        protected void initialise() {

            // The superclass is initialised before any attribute engine is built here.
            super.initialise();

            // This one set is shared by all seven attribute engines, unlike the maps, which are
            // created anew for each attribute.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Error flags are an array of enum values checked with the MessageErrorFlag engine.
            TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false,false, false, false, new EnumTypeEngine(MessageErrorFlag.Engine.instance));

            // The contextual maps are left empty here, so each attribute is built with only its
            // default engine and no per-context overrides.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            this._errorFlags = new AttributeEngine<Attributes>(Attributes.errorFlags,
                                                                true,
                                                                defaultEngine,
                                                                contextualEngines,
                                                                contextualOptionality,
                                                                affectingContexts);

            // Reassigning the variable does not change the engine already given to _errorFlags;
            // each AttributeEngine keeps the instance it received.
            defaultEngine = new ArrayTypeEngine(null, null, false,false, false, false, new ClassTypeEngine(MessageError.Engine.instance));

            // New maps are created for each attribute so that no two attribute engines share the
            // same map instance.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            this._errors = new AttributeEngine<Attributes>(Attributes.errors,
                                                                true,
                                                                defaultEngine,
                                                                contextualEngines,
                                                                contextualOptionality,
                                                                affectingContexts);

            defaultEngine = new EnumTypeEngine(FlightPlanFormat.Engine.instance);

            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            this._format = new AttributeEngine<Attributes>(Attributes.format,
                                                                true,
                                                                defaultEngine,
                                                                contextualEngines,
                                                                contextualOptionality,
                                                                affectingContexts);

            // fpdKey and text are built with identical string engine settings.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            this._fpdKey = new AttributeEngine<Attributes>(Attributes.fpdKey,
                                                                true,
                                                                defaultEngine,
                                                                contextualEngines,
                                                                contextualOptionality,
                                                                affectingContexts);

            defaultEngine = new ClassTypeEngine(MessageSummary.Engine.instance);

            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            this._messageSummary = new AttributeEngine<Attributes>(Attributes.messageSummary,
                                                                true,
                                                                defaultEngine,
                                                                contextualEngines,
                                                                contextualOptionality,
                                                                affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            this._text = new AttributeEngine<Attributes>(Attributes.text,
                                                                true,
                                                                defaultEngine,
                                                                contextualEngines,
                                                                contextualOptionality,
                                                                affectingContexts);

            // Reject manual treatment is an array whose elements use a class engine, not an enum
            // engine.
            defaultEngine = new ArrayTypeEngine(null, null, false,false, false, false, new ClassTypeEngine(RejectManualTreatmentType.Engine.instance));

            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            this._rejectManualTreatment = new AttributeEngine<Attributes>(Attributes.rejectManualTreatment,
                                                                true,
                                                                defaultEngine,
                                                                contextualEngines,
                                                                contextualOptionality,
                                                                affectingContexts);

        }

        /**
         * A convenience method for creating an instance of this class or
         * a concrete subclass
         *
         * @return a new instance of this class.
         */
        @Override
        public MessageDetail create() {

            // Always builds a plain MessageDetail with every attribute unset.
            return new MessageDetail();
        }
    }
}
