package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Model class with two optional booleans and an optional TimeHHMM. Each boolean has a separate
 * null flag because a primitive cannot hold "unset".
 */
public class ReadyStatus
implements ModelClass {

    private static final long serialVersionUID = 1;

    public static final String TYPE_ID = "_flight_shared_ReadyStatus";
    
    public String typeId() { return TYPE_ID; }
    public Object deltaId() { return this; }
    public String typeId(final Class<?> invokerClass) { return typeId(); }
    
    public ReadyStatus() { }


    /** readyForImprovement */
    private boolean _readyForImprovement;
    /**
     * Starts true, so a new instance reports the boolean as unset until its setter runs.
     */
    private boolean _readyForImprovementNull = true;
    /** Set readyForImprovement */
    public void setReadyForImprovement(final boolean _readyForImprovement) {
        this._readyForImprovement = _readyForImprovement;
        // Any value, including false, marks the attribute as set.
        this._readyForImprovementNull = false;
    }
    /** Get readyForImprovement */
    public boolean getReadyForImprovement() {
        // Throws rather than returning the primitive default, so an unset value is never read as
        // false.
        if (_readyForImprovementNull) {
           throw new UndefinedPrimitiveFieldException("readyForImprovement");
        }
        return _readyForImprovement;
    }
    /** Set readyForImprovement null */
    public void setReadyForImprovementNull() {
        // Only the flag changes. The old value stays in the field and is still copied by
        // deepCopyAttributes.
        this._readyForImprovementNull = true;
    }
    /** @return true, if readyForImprovement has not been set. */
    public boolean isReadyForImprovementNull() {
        return _readyForImprovementNull;
    }

    /** readyToDepart */
    private boolean _readyToDepart;
    private boolean _readyToDepartNull = true;
    /** Set readyToDepart */
    public void setReadyToDepart(final boolean _readyToDepart) {
        this._readyToDepart = _readyToDepart;
        this._readyToDepartNull = false;
    }
    /** Get readyToDepart */
    public boolean getReadyToDepart() {
        if (_readyToDepartNull) {
           throw new UndefinedPrimitiveFieldException("readyToDepart");
        }
        return _readyToDepart;
    }
    /** Set readyToDepart null */
    public void setReadyToDepartNull() {
        this._readyToDepartNull = true;
    }
    /** @return true, if readyToDepart has not been set. */
    public boolean isReadyToDepartNull() {
        return _readyToDepartNull;
    }

    /** revisedTaxiTime */
    private TimeHHMM    _revisedTaxiTime;
    /** Set revisedTaxiTime */
    public void setRevisedTaxiTime(final TimeHHMM _revisedTaxiTime) {
        this._revisedTaxiTime = _revisedTaxiTime;
    }
    /** Get revisedTaxiTime */
    public TimeHHMM getRevisedTaxiTime() {
        return _revisedTaxiTime;
    }

    /**
     * Returns a constant hash code.
     * Override in subclass to produce better spread.
     */
    public int hashCode() {
        // A constant code is consistent with equals whatever deepEquals compares, but every
        // instance falls into the same hash bucket.
        int code = 0;
        return code;
    }

    /**
     * Compares this object to that specified.
     * For a more rigorous comparison with error
     * reporting use {@link #deepEquals(ComplexModelObject, EqualsContext)}
     */
    public final boolean equals(final Object o) {
        // Any other ComplexModelObject is accepted here, but deepEquals only returns true for the
        // same instance or a ReadyStatus. Each call uses a fresh IEM context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Validate this instance using the
     * current version and the default
     * validation context.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    /**
     * Uses CURRENT_VERSION, which is version 24.0.0.
     */
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validate this instance to the specified version
     * using the default validation context.
     */
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    /** Validate this instance based on the supplied context using the current version. */
    public ClassTypeValidationError validate(final ValidateContext context) { return validate(context, CURRENT_VERSION); }

    /** Generate a delta with the default (IEM) context. */
    public final ClassTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /** Create a deep-copy of this instance with the default (IEM) context. */
    public ReadyStatus copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Performs a deep comparison of this and the supplied instances,
     * attribute by attribute, within the supplied context.
     *
     * @return true if deep comparison succeeds.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // Identity short-circuits the comparison. Because of &&, comparison stops at the first
        // attribute that differs. Both the values and the null flags go to the engines, so unset
        // can be told apart from false.
        boolean equals = (this == o);
        if (!equals && o instanceof ReadyStatus) {
            final ReadyStatus that = (ReadyStatus)o;

            // Compare each attribute..
            equals = Engine.instance._readyForImprovement.deepEquals(this._readyForImprovement, this._readyForImprovementNull, that._readyForImprovement, that._readyForImprovementNull, context) &&
                     Engine.instance._readyToDepart.deepEquals(this._readyToDepart, this._readyToDepartNull, that._readyToDepart, that._readyToDepartNull, context) &&
                     Engine.instance._revisedTaxiTime.deepEquals(this._revisedTaxiTime, that._revisedTaxiTime, context);
        }
        return equals;
    }


    /** Validate this instance, within the validation context, using the supplied version. */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {

        ClassTypeValidationError error = null;
        // A cyclic or shared object graph reaches this instance again. It is then not validated
        // twice, and the earlier result is reused.
        if (context.wasVisited(this)) {
            // Omit any further recursion, but
            // re-apply details of any prior visit to this instance.
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Continue validation..
            // First, record this object as visited.
            context.setVisited(this);
            // The object is marked visited before validateClass runs, so a cycle leading back here
            // during validation does not recurse.
            error = validateClass(context, version);
            // Set the error for this object to be re-used upon re-appearance, if any.
            // Note that if no error occured, 'error' will be null.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /** Validate the class and its attributes. */
    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                             final NMVersion        version) {
        ClassTypeValidationError error = null;

        // Flag the version if this class is not supported by it..
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Validate attributes
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Validate enum elements
        final String[] emElementErrorsStr = null;

        // Validate elements
        final Map<String,List<ValidationError>> validationErrorsStr = null;

        // Merge the error for this object with its attribute and element errors, if any.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        // This is the merge of the class-level error with any attribute errors. Enum and element
        // errors are always null for this class.
        return error;
    }

    /** Generate attribute validation errors. */
    private List<AttributeValidationError> validateAttributes(final ValidateContext     context,
                                                              final NMVersion        version) {

        // Validate each attribute..
        List<AttributeValidationError> errors = null;
        // Each attribute is checked in turn, and errors accumulate through AttributeEngine.add
        // starting from null.
        errors = AttributeEngine.add(errors, Engine.instance._readyForImprovement.validate(_readyForImprovement, _readyForImprovementNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._readyToDepart.validate(_readyToDepart, _readyToDepartNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._revisedTaxiTime.validate(_revisedTaxiTime, context, version));
        return errors;
    }


    /** Perform a deep copy of this instance, within the supplied copy context. */
    public ReadyStatus deepCopy(final CopyContext context) {

        // Create the new instance.
        final ReadyStatus copy = new ReadyStatus();

        // Make copies of attributes..
        deepCopyAttributes(copy, context);

        return copy;
    }

    /** Make copies of the supplied objects attributes. */
    protected void deepCopyAttributes(final ReadyStatus copy,
                                      final CopyContext context) {

        // Copy each attribute..
        // [non-]object primitives by reference else within context for objects.
        copy._readyForImprovement = this._readyForImprovement;
        // The null flags are copied together with the values, so an unset attribute stays unset in
        // the copy.
        copy._readyForImprovementNull = this._readyForImprovementNull;
        copy._readyToDepart = this._readyToDepart;
        copy._readyToDepartNull = this._readyToDepartNull;
        // TimeHHMM goes through its engine with the same context rather than being shared by
        // reference.
        copy._revisedTaxiTime = (TimeHHMM)Engine.instance._revisedTaxiTime.deepCopy(this._revisedTaxiTime, context);
    }


    /** Generate Delta. */
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;

        // The key is the pair, so comparing this instance against a different object is a separate
        // visit.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            // Omit any further recursion, but
            // re-apply details of any prior visit to this instance.
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Continue delta generation..
            // First, record this pair as visited.
            context.setVisited(identityPair);

            // Left is false and right is true: this side is present and the other side is absent.
            if (o == null) {
                // All attributes are different
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                // The type-id's differ.
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Generate attribute deltas..
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((ReadyStatus)o, context);
                // If no attribute differs, delta stays null, which means equal. In that case no
                // details are stored for the pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Record the delta for this pair to be re-used upon re-appearance, if any.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /** Generate any attribute deltas. */
    protected List<AttributeDelta> deltaAttributes(final ReadyStatus that, final DeltaContext context) {

        // Generate attribute deltas..
        List<AttributeDelta> deltas = null;

        // Retrieve any policy for this class-type.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // Without a policy all three attributes are compared. With a policy only the attributes it
        // lists are compared, each with its own algorithm.
        if (classPolicy == null) {
            // Normal delta generation..
            deltas = AttributeEngine.add(deltas, Engine.instance._readyForImprovement.delta(_readyForImprovementNull ? null : _readyForImprovement, that._readyForImprovementNull ? null : that._readyForImprovement, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._readyToDepart.delta(_readyToDepartNull ? null : _readyToDepart, that._readyToDepartNull ? null : that._readyToDepart, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._revisedTaxiTime.delta(_revisedTaxiTime, that._revisedTaxiTime, context));
        } else {
            // Generate deltas in accordance with the policy for this class-type..
            if (classPolicy.containsAttribute(Attributes.readyForImprovement)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.readyForImprovement);
                deltas = AttributeEngine.add(deltas, Engine.instance._readyForImprovement.delta(_readyForImprovementNull ? null : _readyForImprovement, that._readyForImprovementNull ? null : that._readyForImprovement, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.readyToDepart)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.readyToDepart);
                deltas = AttributeEngine.add(deltas, Engine.instance._readyToDepart.delta(_readyToDepartNull ? null : _readyToDepart, that._readyToDepartNull ? null : that._readyToDepart, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.revisedTaxiTime)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.revisedTaxiTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._revisedTaxiTime.delta(_revisedTaxiTime, that._revisedTaxiTime, algorithm, context));
            }
        }
        return deltas;
    }


    /** Enumeration of the class attributes. */
    public enum Attributes implements Versioned {
        /**
         * There is one constant per attribute. Policies and attribute engines are keyed by these
         * constants.
         */
        readyForImprovement,
        readyToDepart,
        revisedTaxiTime;
        /**
         * Every attribute is supported by every version.
         */
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    /**
     * Every version is supported, so validateClass never flags an unsupported version.
     */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * A class engine is a singleton instance associated with each class,
     * which contains the attribute information relevant for each
     * engine-type (i.e. 'Valid Values' for enumerations, Primitive types for domain-specific primitive types etc.)
     *
     * Engine implementations generally follow the same pattern..
     *
     */
    public static class Engine extends ClassEngine {

        // The instance from which state is used when fulfilling Engine-related invocations.
        public static final Engine instance = new Engine(ReadyStatus.class, false, false);

        // global identifiers for each attribute..
        public AttributeEngine<Attributes> _readyForImprovement;
        /**
         * These fields stay null until initialise assigns them.
         */
        public AttributeEngine<Attributes> _readyToDepart;
        public AttributeEngine<Attributes> _revisedTaxiTime;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /** Model specific initialisation. */
        protected void initialise() {

            // Initialise any parent engine.
            super.initialise();

            // Create the set of contexts which *can* affect the optionality/engine for this objects' attributes
            final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Create each attribute-engine..
            {
                // readyForImprovement
                final TypeEngine defaultEngine = new BooleanTypeEngine();
                // These maps are left empty, so no context-specific engine or optionality is
                // registered for this attribute.
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _readyForImprovement =
                    new AttributeEngine<ReadyStatus.Attributes>(Attributes.readyForImprovement, true,
                                                            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // readyToDepart
                final TypeEngine defaultEngine = new BooleanTypeEngine();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _readyToDepart =
                    new AttributeEngine<ReadyStatus.Attributes>(Attributes.readyToDepart, true,
                                                            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // revisedTaxiTime
                final TypeEngine defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _revisedTaxiTime =
                    new AttributeEngine<ReadyStatus.Attributes>(Attributes.revisedTaxiTime, true,
                                                            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }


        /** Factory method. */
        @Override
        public ReadyStatus create() {
            // A new instance has both booleans unset and no taxi time.
            return new ReadyStatus();
        }
    }
}
