package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.cua.domain.Reply;
import selveria.cfmu.cua.domain.Result;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * CFMU Exchange Information Model
 * Class <b>FlightRetrieveResult</b>.
 */
public class FlightRetrieveResult<R extends Reply> extends Result<FlightRetrieveStatus> {
    /** <i>Serial Version Unique Id</i>. Used for Java (de)serialization. */
    private static final long serialVersionUID = 1L;

    /** Model Class Type Id. */
    public static final String TYPE_ID = "_flight_shared_FlightRetrieveResult";

    /** Get the fully qualified Type Id for instances of this class. */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /** Get the object's "delta id", that uniquely identifies the object within it's context. */
    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(final Class<?> invokerClass) {
        // The id is TYPE_ID when asked by this class or by its direct superclass, so Result's own
        // code sees this subclass's id. Any other invoker is answered by the superclass.
        return ((invokerClass == FlightRetrieveResult.class) || (invokerClass == FlightRetrieveResult.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass));
    }

    /**
     * The result reply.
     */
    private R _result;

    /** Set <i>result</i> property. */
    public void setResult(final R pResult) {
        _result = pResult;
    }

    /** Get <i>result</i> property. */
    public R getResult() {
        return this._result;
    }

    // Methods: ModelObject members -------------------------------------------

    /** Compute a hash code for the object. */
    @Override
    public int hashCode() {
        // The hash is the superclass's; _result does not contribute to it.
        int code = super.hashCode();
        return code;
    }

    // Methods: ModelClass members --------------------------------------------

    /** Copy from one object to another. */
    @SuppressWarnings("unchecked")
    @Override
    public FlightRetrieveResult<R> copy() {
        // A fresh IEM copy context is used for each top-level copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Check for equality with another Object, taking into account the steps already taken from
     * the root of the comparison.
     *
     * @param o The object to compare with.
     * @param context The context for the equals.
     * @return <code>true</code> if the other object is of the same class and both have logically equal
     *         properties.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = (this == o);
        if (!equals) {
            // Inherited attributes are compared first. If they differ, _result is never examined
            // and the answer is false.
            if (super.deepEquals(o, context)) {
                // An object that passes the superclass comparison but is not a
                // FlightRetrieveResult still gives false.
                if (o instanceof FlightRetrieveResult) {
                    final FlightRetrieveResult<R> that = (FlightRetrieveResult<R>) o;
                    // The cast is unchecked: R is erased, so the two results are compared by the
                    // attribute engine whatever their reply types.
                    equals = (   Engine.instance._result.deepEquals(this._result, that._result, context));
                }
            }
        }

        return equals;
    }

    /**
     * Check that this object's valid and consistent according to CFMU rules.
     *
     * @param  context The validation context.
     * @param  version The version of the exchange model to validate against.
     * @return An object describing any errors found while validating, or <b>null</b> if no error was found.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        // Handle cycle...
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass, so a cycle back to it stops at
            // the check above.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when null, so later visits reuse it.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validate the class aspects of the object, including the super-class(es).
     *
     * @param  context The validation context.
     * @param  version The version of the exchange model to validate against.
     */
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        // Superclass errors form the base error that this class's attribute errors are merged
        // into.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,  validationErrorsStr);
    }

    /**
     * Validate the class' attributes, not including the superclass(es).
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._result.validate(this._result, context, version));

        return errors;
    }

    /**
     * Copy object.
     * <p>Note: Not tail recursive...
     *
     * @param  context The current copy context.
     * @return A logical copy of the object.
     */
    @SuppressWarnings("unchecked")
    @Override
    public FlightRetrieveResult<R> deepCopy(final CopyContext context) {
        // R is erased, so the copy's type argument constrains nothing at run time.
        final FlightRetrieveResult<R> copy = new FlightRetrieveResult<R>();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copy the object attributes.
     * <p>Note: Not tail recursive...
     *
     * @param copy The object to which attributes are copied.
     * @param context The current copy context.
     */
    protected void deepCopyAttributes(final FlightRetrieveResult copy, final CopyContext context) {
        // Inherited attributes are copied into the same instance before _result.
        super.deepCopyAttributes(copy, context);
        // The copy parameter is raw, so assigning a Reply compiles; the cast checks against Reply,
        // never against R.
        copy._result = (Reply) Engine.instance._result.deepCopy(this._result, context);
    }

    /**
     * Delta this object with another one.
     * <p>Note: Not tail recursive...
     *
     * @param   o  The object to diff the current object with.
     * @param   context  The context for the delta.
     * @return  An object delta representation if differences were found, <b>null</b> otherwise.
     *          The result may be a instance of <code>selveria.cfmu.common.iem.delta.ClassTypeDelta</code>
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;

        // Visits are keyed on the pair (this, o), so the same object diffed against different
        // partners is tracked separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // Handle cycle...
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }

        else {
            // The pair is marked before any recursion, so a cycle back to it returns at the check
            // above.
            context.setVisited(identityPair);

            // Check null.
            if (o == null) {
                // The flags record which side is null: this side is not (FALSE), the other is
                // (TRUE).
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }

            // Check type Id.
            else if (!typeId().equals(o.typeId())) {
                // When the type ids differ, only the id mismatch is recorded.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // Class type.
            else {
                // Equal type ids are taken as licence for this raw cast.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightRetrieveResult) o, context);

                // Found differences?
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Remeber we were here.
            if (delta != null) {
                // Only a non-null delta is stored; a pair with no differences keeps no details.
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Determine and return the differences between this object and another of the same class.
     * <p>Note: Not tail recursive...
     *
     * @param that The object to diff this object with.
     * @param context The context for the delta.
     * @return A AttributeDelta instance storing the changes, or <b>null</b> if no differences were
     *         found.
     */
    protected List<AttributeDelta> deltaAttributes(final FlightRetrieveResult that, final DeltaContext context) {
        // The delta list starts from the superclass's attribute deltas, so the inherited
        // differences come first in the result.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up by this class's TYPE_ID.
        final ClassDeltaPolicy classPolicy = context.getPolicy(FlightRetrieveResult.TYPE_ID);

        // If no change algorithm has been defined, compare all fields...
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._result.delta(this._result, that._result, context));
        }

        // Else only consider the selected fields.
        else {
            TypeDeltaAlgorithm algorithm;

            // Only result is diffed here; status, though listed in Attributes, is not examined in
            // this method.
            if (classPolicy.containsAttribute(Attributes.result)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.result);
                deltas = AttributeEngine.add(deltas, Engine.instance._result.delta(this._result, that._result, algorithm, context));
            }
        }

        return deltas;
    }

    // Inner classes
    // -------------

    /** All attributes declared in this class. */
    public enum Attributes implements Versioned {
         /**
          * These constants are the keys a ClassDeltaPolicy uses to select attributes.
          */
         status
        ,result
        ;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /** Check wether the class is supported by the specified version. */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /** Type engine for objects of this type. */
    public static class Engine extends Result.Engine {
        /** Singleton instance of the type engine for the class. */
        public static final Engine instance = new Engine(FlightRetrieveResult.class, false, false);

        /**
         * The field is keyed by this class's own Attributes enum.
         */
        public AttributeEngine<FlightRetrieveResult.Attributes>  _result;

        /**
         * Create an object for the specified class.
         *
         * @param type The class for which objects can be managed by the instance.
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Completely initialise the <code>ClassEngine</code>.
         */
        @Override
        protected void initialise() {
            // Inherited attribute engines are built before _result's engine.
            super.initialise();

            // Class attributes.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // _result is handled by the Reply engine whatever R is bound to.
            defaultEngine = new ClassTypeEngine(Reply.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._result = new AttributeEngine<FlightRetrieveResult.Attributes>(FlightRetrieveResult.Attributes.result, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /** Create an object for the engine's class. */
        @Override
        public FlightRetrieveResult create() {
            // The instance is created empty, with _result null.
            return new FlightRetrieveResult<>();
        }
    }
}
