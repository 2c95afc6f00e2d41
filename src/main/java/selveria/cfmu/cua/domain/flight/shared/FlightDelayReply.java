/*
 * Defines a reply model type that extends FilingReply with one extra attribute, an
 * ExtendedFlightPlan, and wires it into equality, validation, copying and delta computation. Each
 * of these operations runs the inherited step first and then handles the flight plan. That
 * handling goes through the AttributeEngine held by the nested Engine singleton, which builds it
 * in initialise(). Validation and delta record visited objects in the context passed in, so shared
 * or cyclic graphs are processed once per context. A ClassDeltaPolicy registered under this type's
 * id can narrow the delta output.
 */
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class Type FlightDelayReply.
 **/
public class FlightDelayReply extends FilingReply {

    /**
     *  serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Type key returned by both typeId overloads. delta() compares it, and deltaAttributes uses it
     * to look up a policy.
     */
    public static final String TYPE_ID = "_flight_shared_FlightDelayReply";

    /** {@inheritDoc} */
    @Override
    public String   typeId() {
        return TYPE_ID;
    }

    /** {@inheritDoc} */
    @Override
    public Object deltaId() {
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public String typeId(final Class<?> invokerClass) {
        // Returns this type's key when the invoker is this class or FilingReply, its direct
        // superclass. Any other invoker is passed up the chain.
        if (invokerClass == FlightDelayReply.class
               || invokerClass == FlightDelayReply.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }


    /**
     *  Default constructor.
     **/
    public FlightDelayReply() {
        super();
    }


    /**
     *  This method sets the flightPlan attribute of this instance.
     *
     */
    public void setFlightPlan(final ExtendedFlightPlan flightPlan) {
        // Stores the reference as given, null included. Later changes to that plan object
        // therefore show through this reply.
        this._flightPlan = flightPlan;
    }

    /**
     *  This get method returns the flightPlan attribute of this instance.
     **/
    public ExtendedFlightPlan getFlightPlan() {
        return _flightPlan;
    }




    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Built from inherited state only. _flightPlan is left out, so two replies that differ
        // only in their flight plan hash alike.
        int result = super.hashCode();
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public FlightDelayReply copy() {
        // A fresh IEM CopyContext starts each top-level copy, and the flight plan copy below
        // shares it.
        CopyContext context = new CopyContext(ExchangeModelType.IEM);
        return deepCopy(context);
    }

    /** {@inheritDoc} */
    @Override
    public boolean deepEquals(ComplexModelObject obj,
                              EqualsContext context) {

        // Identical references give true. Otherwise both the inherited comparison and the type
        // check must pass before the flight plans are compared.
        boolean ret = (this == obj);

        if (!ret && super.deepEquals(obj, context)) {
            if (!(obj instanceof FlightDelayReply)) {
                ret = false;
            } else {
                FlightDelayReply that = (FlightDelayReply) obj;
                // Flight-plan equality goes through the attribute engine with both values and the
                // shared context. That engine field is assigned only in Engine.initialise(), so
                // this call and the validate, copy and delta calls below rely on the engine being
                // initialised.
                ret = FlightDelayReply.Engine.instance._flightPlan.
                        deepEquals(this._flightPlan, that._flightPlan, context);

            }
        }

        return (ret);

    }

    /** {@inheritDoc} */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // A visited object returns its stored details, so a cycle back here during validateClass
        // ends instead of recursing.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else  {
            // The object is marked before validateClass runs, which stops re-entrant calls from
            // validating it again.
            context.setVisited(this);

            error = validateClass(context, version);

            // Stored even when null, so a later call with this context reuses the no-error
            // outcome.
            context.setVisitedDetails(this, error);
        }

        return error;

    }

    /** {@inheritDoc} */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Merges the inherited error with the flight-plan attribute errors under this type id. No
        // element errors or error maps are supplied.
        return ClassTypeEngine.add(typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;


        // The attribute engine validates the current flight plan value, null included, for the
        // given version. Its result is added to the otherwise empty list.
        errors = AttributeEngine.add(errors,
                                     FlightDelayReply.Engine.instance._flightPlan.validate(this._flightPlan,context,version));


        return errors;
    }

    /** {@inheritDoc} */
    @Override
    public FlightDelayReply deepCopy(CopyContext context) {

        // Built with the default constructor and then filled by deepCopyAttributes, inherited
        // attributes first.
        FlightDelayReply copy = new FlightDelayReply();
        deepCopyAttributes(copy, context);

        return copy;

    }

    /** Copies the attributes of this instance into the given copy. */
    protected void deepCopyAttributes(FlightDelayReply copy,
                                      CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // The flight plan is copied through the attribute engine with the same CopyContext. The
        // result is cast back because the engine returns a general type.
        copy._flightPlan = (ExtendedFlightPlan) FlightDelayReply.Engine.instance._flightPlan.deepCopy(this._flightPlan, context);
    }

    /** {@inheritDoc} */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;

        // The context key is the ordered pair (this, o), so a-versus-b is cached separately from
        // b-versus-a.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {

            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {

            context.setVisited(identityPair);

            // A null right-hand object gives a delta whose null flag is false on the left and true
            // on the right, and no attributes are compared.
            if (o == null) {

                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (!this.typeId().equals(o.typeId())) {

                // Different type ids stop the comparison. The delta then holds only the two ids,
                // this type's key on the left and the other object's key on the right.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            } else {

                // Reached only when o reports the same type id, and the cast relies on that.
                List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((FlightDelayReply) o, context);

                // A null list means neither inherited attributes nor the flight plan differ, so
                // the method returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas =
                            new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null results are stored. For equal objects the pair stays marked visited,
            // but no details are saved.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /** Computes the attribute deltas between this instance and the given one. */
    protected List<AttributeDelta> deltaAttributes(final FlightDelayReply that, final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // Looks up a policy registered under this type id. Without one, the flight plan is always
        // compared with the engine's default delta.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(FlightDelayReply.TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                                         FlightDelayReply.Engine.instance._flightPlan.delta(this._flightPlan, that._flightPlan, context));
        } else {

            // With a policy, the flight plan is compared only if the policy lists it, using the
            // algorithm the policy gives for it. Otherwise the inherited deltas are returned
            // unchanged.
            if (classPolicy.containsAttribute(Attributes.flightPlan)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightPlan);
                deltas = AttributeEngine.add(deltas, FlightDelayReply.Engine.instance._flightPlan.delta(this._flightPlan, that._flightPlan, algorithm, context));
            }
        }

        return deltas;
    }


    /**
     *  The extended flight plan of this reply.
     *
     */
    private ExtendedFlightPlan _flightPlan ;
    /**
     * Engine object for the FlightDelayReply type.
     **/
    public static class Engine extends FilingReply.Engine {

        /** only instance */
        public static final Engine instance = new Engine(FlightDelayReply.class,
                false,
                false);

        /**
         * Default constructor.
         *
         * @param type the class.
         * @param isAbstract whether the type is abstract.
         * @param isFinal whether the type is final.
         */
        protected Engine(final Class<?> type,
                         final boolean isAbstract,
                         final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Attribute engine for flightPlan. It is null until initialise() runs.
         */
        public AttributeEngine<Attributes> _flightPlan;

        /** {@inheritDoc} */
        @Override
        protected void initialise() {
            // Runs the FilingReply engine setup before this type's own attribute engine is built.
            super.initialise();
            // The set and both maps stay empty, so no context-specific engine or presence rule is
            // registered and only the default engine is given.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // Flight-plan values are handled by a class-type engine that wraps
            // ExtendedFlightPlan's engine singleton.
            TypeEngine defaultEngine = new ClassTypeEngine(ExtendedFlightPlan.Engine.instance);

            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            // Keyed by Attributes.flightPlan, the same constant deltaAttributes checks against a
            // ClassDeltaPolicy.
            this._flightPlan = new AttributeEngine<FlightDelayReply.Attributes>(Attributes.flightPlan,
                                              true,
                                              defaultEngine,
                                              contextualEngines,
                                              contextualOptionality,
                                              affectingContexts);
        }

        /** {@inheritDoc} */
        @Override
        public FlightDelayReply create() {
            // Returns a blank instance whose flight plan is null.
            return new FlightDelayReply();
        }

    }

            /**
             * Every NM version is accepted.
             */
            @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * The five names also listed by FlightArrivalReply, plus flightPlan. Every constant reports
     * itself as supported by every version.
     */
    public enum Attributes implements Versioned {

        filingStatus(),
        validFiling(),
        queuedFiling(),
        rejectedFiling(),
        omId(),

        flightPlan();

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

}
