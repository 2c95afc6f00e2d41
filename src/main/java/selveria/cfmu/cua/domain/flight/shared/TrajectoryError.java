package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
 * This class reports a possible problem in a trajectory.
 */
public class TrajectoryError implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * the class kind
     */
    public static final String TYPE_ID = "_flight_shared_TrajectoryError";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invoker) {
        // currently invoker is ignored
        return typeId();
    }

    /**
     * attributes
     */
    private String[] _arguments;
    private TrajectoryErrorId _id;
    private boolean _warning;
    /**
     * Warning starts out unset, so getWarning throws until setWarning is called.
     */
    private boolean _warningNull = true;

    /**
     * Accessor for property 'arguments' of this class.
     *
     * @param arguments the value to set
     */
    public void setArguments(String[] arguments) {
        this._arguments = arguments;
    }

    /**
     * Accessor for property 'arguments' of this class.
     *
     * @return the current value of the property
     */
    public String[] getArguments() {
        return _arguments;
    }

    /**
     * Accessor for property 'id' of this class. The id of the error.
     *
     * @param id the value to set
     */
    public void setId(TrajectoryErrorId id) {
        this._id = id;
    }

    /**
     * Accessor for property 'id' of this class. The id of the error.
     *
     * @return the current value of the property
     */
    public TrajectoryErrorId getId() {
        return _id;
    }

    /**
     * Accessor for property 'warning' of this class.
     *
     * @param warning the value to set
     */
    public void setWarning(boolean warning) {
        this._warning = warning;
        // Clearing the flag makes getWarning usable. setWarningNull only sets the flag again and
        // leaves the stored value in place.
        _warningNull = false;
    }

    /**
     * Accessor for property 'warning' of this class.
     *
     * @return the current value of the property
     * @throws UndefinedPrimitiveFieldException if the property is not set
     */
    public boolean getWarning() {
        if (_warningNull) {
            throw new UndefinedPrimitiveFieldException("warning");
        }
        return _warning;
    }

    /**
     * Marks the property 'warning' of this class as not set.
     */
    public void setWarningNull() {
        _warningNull = true;
    }

    /**
     * Tells whether the property 'warning' of this class is not set.
     */
    public boolean isWarningNull() {
        return _warningNull;
    }

    /**
     * Returns the hash code; no attribute contributes to it.
     *
     * @return the class hash code
     */
    @Override
    public int hashCode() {
        // A constant is always consistent with equals, whatever the mutable attributes hold. Every
        // instance then falls into the same hash bucket.
        int hashCode = 0;
        return hashCode;
    }

    /**
     * Standard method to determine equality of two objects.
     * In order to use the functionality of the <code>selveria.cfmu.common.em</code> package,
     * what we do is wave this on to the <code>deepEquals</code> method.
     *
     * @see ComplexModelObject#deepEquals(ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext)
     */
    @Override
    public final boolean equals(Object other) {

        if (other instanceof ComplexModelObject) {
            // This accepts any ComplexModelObject, but deepEquals returns false unless the other
            // object is this one or a TrajectoryError. Each call starts a fresh IEM context, so no
            // visited state carries over between calls.
            return deepEquals((ComplexModelObject) other, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        ValidateContext context =
                new ValidateContext(ExchangeModelType.IEM,
                        ValidationContext.DEFAULT, role);
        return validate(context,version);
    }


    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return this.validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject other) {
        DeltaContext context = new DeltaContext(ExchangeModelType.IEM);
        return delta(other, context);
    }

    @Override
    public TrajectoryError copy() {
        CopyContext context = new CopyContext(ExchangeModelType.IEM);
        return deepCopy(context);
    }

    /**
     * An engine for creating <code>TrajectoryError</code> objects.
     */
    public static class Engine extends ClassEngine {

        /**
         * Create the engine instance
         */
        public static final Engine instance = new Engine(TrajectoryError.class,false,false);

        /**
         * These fields are assigned in initialise and are null before it runs.
         */
        public AttributeEngine<Attributes> _arguments;
        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _warning;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            {

                // shared by all attributes
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                        new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

                {
                    // Each attribute gets its own empty per-context maps. The affecting-contexts
                    // set above is shared by all three, so a context added to it affects every
                    // attribute.
                    Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
                            new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();

                    Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
                            new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

                    // Arguments are validated, compared and copied as an array of IEM strings.
                    TypeEngine defaultEngine =
                            new ArrayTypeEngine(null,null,false,false,false,false,
                                    new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false,null,null));

                    _arguments = new AttributeEngine<Attributes>(
                            Attributes.arguments,
                            true,
                            defaultEngine,
                            contextualEngines,
                            contextualOptionality,
                            affectingContexts);
                }
                {
                    Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
                            new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();

                    Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
                            new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

                    TypeEngine defaultEngine =
                            new EnumTypeEngine(TrajectoryErrorId.Engine.instance);

                    _id = new AttributeEngine<Attributes>(
                            Attributes.id,
                            true,
                            defaultEngine,
                            contextualEngines,
                            contextualOptionality,
                            affectingContexts);
                }
                {
                    Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
                            new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();

                    Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
                            new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

                    TypeEngine defaultEngine =
                            new BooleanTypeEngine();

                    _warning = new AttributeEngine<Attributes>(
                            Attributes.warning,
                            true,
                            defaultEngine,
                            contextualEngines,
                            contextualOptionality,
                            affectingContexts);
                }
            }
        }

        @Override
        public TrajectoryError create() {
            return new TrajectoryError();
        }
    }

    public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
        // The same reference is equal without looking at attributes. Otherwise, only
        // TrajectoryError attributes are compared, and the && chain stops at the first mismatch.
        boolean result = (this == other);

        if (!result && other instanceof TrajectoryError) {

            TrajectoryError otherThis = (TrajectoryError)other;

            // Compare all the attributes
            result = Engine.instance._arguments.
                    deepEquals(this._arguments, otherThis._arguments, context) &&
                    Engine.instance._id.
                            deepEquals(this._id, otherThis._id, context) &&
                    Engine.instance._warning.
                            deepEquals(this._warning, this._warningNull, otherThis._warning, otherThis._warningNull, context);
        }

        return result;
    }




    /**
     * <p>Validates the data model of the object against TrajectoryError specifications.</p> <p>This is used in two contexts. One is the validation an IEM instance
     * against the TrajectoryError specifications. The second usage context is where the
     * creation and validation of TrajectoryError instances occurs within that
     * model, so we are validating not the IEM itself but the semantics of operations
     * applied on an object model.</p>
     *
     * @param context        the context in which the validation takes place
     * @param version        the version to validate against
     * @return A detailed validation structure. The stored details if context wasVisited.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // cycles are possible in object models so need to check/mark wasVisited before
        // recursing
        ClassTypeValidationError result = null;
        // The object is marked visited before its attributes are validated, so a cycle back to it
        // returns stored details instead of recursing.
        if (context.wasVisited(this)) {

            result = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            result = validateClass(context, version);
            context.setVisitedDetails(this,result);
        }
        return result;
    }

    /**
     * Validates the class state of TrajectoryError. We need to do
     * this without calls to <code>validate</code> to avoid stepping into cycles
     * repeatedly.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError result = null;
        if (!isSupportedBy(version)) {
            result = new ClassTypeValidationError();
            result.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        result = ClassTypeEngine.add(typeId(), result, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return result;
    }

    public enum Attributes implements Versioned {
        arguments,
        id,
        warning;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * This class and all its attributes are supported for every version.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * <p>Validates the attributes of TrajectoryError. Used by all modes of validation.</p>
     *
     * @param context the context of the validation
     * @param version the version to validate against
     * @return a list of attribute validation errors. If <code>null</code> or
     *         empty then the attributes are fine.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> result = null;
        result = AttributeEngine.add(result, Engine.instance._arguments.validate(this._arguments, context, version));
        result = AttributeEngine.add(result, Engine.instance._id.validate(this._id, context, version));
        // The unset flag goes with the value, so an unset warning is not validated as false.
        result = AttributeEngine.add(result, Engine.instance._warning.validate(this._warning, this._warningNull, context, version));
        return result;
    }

    /**
     * Standard method to create a deep copy of the class instance.
     */
    @Override
    public TrajectoryError deepCopy(CopyContext context) {
        // This always builds a plain TrajectoryError; a subclass needs its own deepCopy to get its
        // own type back.
        TrajectoryError result = new TrajectoryError();
        deepCopyAttributes(result,context);
        return result;
    }

    /**
     * Protected method which does the work of copying the attributes for a compatible class.
     */
    protected void deepCopyAttributes(TrajectoryError copy, CopyContext context) {
        // Arguments and id go through their attribute engines with the same copy context. The
        // warning is a primitive, and its unset flag must be copied with it so an unset value
        // stays unset in the copy.
        copy._arguments = (String [])Engine.instance._arguments.deepCopy(this._arguments, context);
        copy._id = (TrajectoryErrorId)Engine.instance._id.deepCopy(this._id, context);
        copy._warning = this._warning;
        copy._warningNull = this._warningNull;

    }

    @Override
    public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
        ClassTypeDelta result = null;

        IdentityPair<ModelObject> thisPair = new IdentityPair<ModelObject>(this, other);
        // The pair compares both sides by identity, so repeating a comparison inside a cycle
        // returns what was stored for it.
        if (context.wasVisited(thisPair)) {

            return (ClassTypeDelta) context.getVisitedDetails(thisPair);
        }

        // cycles are possible in object models so need to check/mark wasVisited before
        // recursing.
        context.setVisited(thisPair);

        // One null, the other not null
        if (other == null) {
            result = new ClassTypeDelta();

            BooleanTypeDelta subDelta = new BooleanTypeDelta();
            // Left false, right true: this side is present and the other side is null.
            subDelta.setLeft(false);
            subDelta.setRight(true);

            result.setNullDelta(subDelta);
        }

        // Instances of different concrete types
        else if (!this.typeId().equals(other.typeId())) {
            result = new ClassTypeDelta();

            StringTypeDelta subDelta = new StringTypeDelta();
            subDelta.setLeft(this.typeId());
            subDelta.setRight(other.typeId());

            result.setTypeIdDelta(subDelta);
        }

        // Both the same actual classes
        else {

            // The cast relies on a matching type id meaning the other object is a TrajectoryError;
            // any other class with that id throws ClassCastException here.
            List<AttributeDelta> ld = deltaAttributes((TrajectoryError)other,context);
            if (ld != null) {
                result = new ClassTypeDelta();
                result.setTypeId(typeId());

                // A null list means no attribute differs, and then no delta is built at all.
                AttributeDelta[] ads = new AttributeDelta[ld.size()];
                ld.toArray(ads);

                result.setAttributeDeltas(ads);
            }
        }
        // Only non-null deltas are recorded. A pair with no difference stores no details.
        if (result != null) {
            // Mark off the object
            context.setVisitedDetails(thisPair,result);
        }

        return result;
    }

    /**
     * Calculate the differences between the attributes of <code>this</code> object, and
     * <code>that</code> object.
     *
     * @param that the other object
     * @param context the context for making the delta calculation
     */
    protected List<AttributeDelta> deltaAttributes(TrajectoryError that, DeltaContext context) {
        List<AttributeDelta> result = null;

        // A policy registered for this type id decides which attributes take part and which
        // algorithm each one uses.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        // null classPolicy is the default case
        if (classPolicy == null) {
            result = AttributeEngine.add(result, Engine.instance._arguments.delta(this._arguments,that._arguments,context));
            result = AttributeEngine.add(result, Engine.instance._id.delta(this._id,that._id,context));
            // An unset warning is passed as null, so unset versus false counts as a difference.
            result = AttributeEngine.add(result, Engine.instance._warning.delta(this._warningNull ? null : this._warning,that._warningNull ? null : that._warning,context));
        }

        // algorithm specified in classPolicy
        else {
            // With a policy, attributes the policy does not list are skipped even when they
            // differ.
            if (classPolicy.containsAttribute(Attributes.arguments)) {
                TypeDeltaAlgorithm ta = classPolicy.getTypeDeltaAlgorithm(Attributes.arguments);
                result = AttributeEngine.add(result,
                        Engine.instance._arguments.delta(this._arguments, that._arguments, ta, context));
            }
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm ta = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                result = AttributeEngine.add(result,
                        Engine.instance._id.delta(this._id, that._id, ta, context));
            }
            if (classPolicy.containsAttribute(Attributes.warning)) {
                TypeDeltaAlgorithm ta = classPolicy.getTypeDeltaAlgorithm(Attributes.warning);
                result = AttributeEngine.add(result,
                        Engine.instance._warning.delta(this._warningNull ? null : this._warning, that._warningNull ? null : that._warning, ta, context));
            }
        }

        return result;
    }
}
