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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Reply to a flight plan update request, carrying the resulting flight plan and its textual form.
 *
 */
public class FlightPlanUpdateReply extends FilingReply {
    private static final long serialVersionUID = 1L;

    /** Used by the Exchange Model to retrieve the model object type of all instances of this class. */
    public static final String            TYPE_ID                        =
        "_flight_shared_FlightPlanUpdateReply";

    /** Names of the model object schema attributes. */
    public static enum Attributes          implements Versioned {
        filingStatus,

        validFiling,

        queuedFiling,

        rejectedFiling,

        omId,

        /** ModelObject Attribute with name "flightPlan".
         *
         */
        flightPlan,

        /** ModelObject Attribute with name "textualFlightPlan".
         *
         */
        textualFlightPlan;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is supported by every NM version.
            return true;
        }
    }



    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The object itself serves as its delta identity.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Calls made on behalf of this class or its direct superclass resolve to this type's id;
        // any other invoker gets the superclass answer.
        if (invokerClass == FlightPlanUpdateReply.class || invokerClass == FlightPlanUpdateReply.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    public FlightPlanUpdateReply() {
        super();
    }

    private ExtendedFlightPlan _flightPlan;

    private String             _textualFlightPlan;

    /**
     * Setter of the flightPlan attribute.
     *
     * @param flightPlan flight plan resulting from the update
     */
    public void setFlightPlan(ExtendedFlightPlan flightPlan) {
        _flightPlan = flightPlan;
    }

    /**
     * Getter of the flightPlan attribute.
     *
     * @return flight plan resulting from the update
     */
    public ExtendedFlightPlan getFlightPlan() {
        return _flightPlan;
    }
    /**
     * Setter of the textualFlightPlan attribute.
     *
     * @param textualFlightPlan textual representation of the resulting flight plan
     */
    public void setTextualFlightPlan(String textualFlightPlan) {
        _textualFlightPlan = textualFlightPlan;
    }

    /**
     * Getter of the textualFlightPlan attribute.
     *
     * @return textual representation of the resulting flight plan
     */
    public String getTextualFlightPlan() {
        return _textualFlightPlan;
    }

    @Override
    public int hashCode() {
        // Only the inherited hash is used. Instances that differ only in flightPlan or
        // textualFlightPlan hash alike, while deepEquals still tells them apart.
        int code = super.hashCode();
        return code;
    }

    /**
     * Create a complete copy of this model object. This model object and all of its sub-model objects are guaranteed to have no
     * identity breaks between themselves and the copy.
     *
     * @return deep copy of this model object
     */
    public FlightPlanUpdateReply copy() {
        // Each call starts with a fresh IEM copy context, so nothing is shared with copies made by
        // other calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-cut. Otherwise the inherited attributes must match and the other object
        // must be of this type before the cast below.
        boolean equals = this == o;
        if (!equals) {
            if (super.deepEquals(o, context) && (o instanceof FlightPlanUpdateReply)) {
                FlightPlanUpdateReply that = (FlightPlanUpdateReply) o;
                equals =
                    FlightPlanUpdateReply.Engine.instance._flightPlan.deepEquals(_flightPlan, that._flightPlan, context) &&
                    FlightPlanUpdateReply.Engine.instance._textualFlightPlan.deepEquals(_textualFlightPlan, that._textualFlightPlan, context);
            }
        }
        return equals;
    }

    /**
     * Validate the value of this class type at a specific version of NM.
     *
     * @return a <code>ClassTypeValidationError</code> object or <code>null</code> if the object is valid
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before its attributes are validated, so a reference
            // cycle leading back here does not start a second validation.
            context.setVisited(this);

            error = validateClass(context, version);

            // store the error, even if null, so that we don't have to traverse the
            // graph again if we meet this object
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class adds no element-level or general errors of its own, only the attribute
        // errors.
        String []emElementErrorsStr                                 = null;
        Map<String, List<ValidationError>> validationErrorsStr      = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // Errors are accumulated through AttributeEngine.add, starting from null.
        errors =
            AttributeEngine.add(
                                errors,
                                FlightPlanUpdateReply.Engine.instance._flightPlan.validate(_flightPlan,
                                                                                           context,
                                                                                           version));
        errors =
            AttributeEngine.add(
                                errors,
                                FlightPlanUpdateReply.Engine.instance._textualFlightPlan.validate(_textualFlightPlan,
                                                                                                  context,
                                                                                                  version));

        return errors;
    }

    /**
     * Create a complete copy of this model object. This model object and all of its sub-model objects are guaranteed to have no
     * identity breaks between themselves and the copy.
     *
     * @param context encapsulates information about where sub-objects are being copied from and copied to, and any previous
     *            copies made
     * @return deep copy of this model object
     */
    public FlightPlanUpdateReply deepCopy(CopyContext context) {
        // The copy starts empty from the no-argument constructor, and every attribute is filled in
        // by deepCopyAttributes.
        FlightPlanUpdateReply copy = new FlightPlanUpdateReply();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies the value of every attribute of this type to another instance.
     *
     * @param copy copy instance of the object of this type being copied
     * @param context encapsulates information about where sub-objects are being copied from and copied to, and any previous
     *            copies made
     */
    protected void deepCopyAttributes(FlightPlanUpdateReply copy, CopyContext context) {
        // Inherited attributes are copied first. The same context is passed down so that shared
        // sub-objects keep their identity in the copy.
        super.deepCopyAttributes(copy, context);
        copy._flightPlan =
            (ExtendedFlightPlan) FlightPlanUpdateReply.Engine.instance._flightPlan.deepCopy(_flightPlan, context);
        copy._textualFlightPlan =
            (String) FlightPlanUpdateReply.Engine.instance._textualFlightPlan.deepCopy(_textualFlightPlan, context);
    }

    /**
     * Creates a delta on the current object.
     *
     * @param o object that gets compared to this one
     * @param context keeps the pairs already compared and the delta policies
     * @return a <code>ClassTypeDelta</code> object or <code>null</code> if there are no differences between the two objects
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The pair of this object and o is the key under which visits and deltas are recorded in
        // the context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {

            // The pair is marked visited before any comparison, so a cycle that leads back to the
            // same pair stops here instead of recursing again.
            context.setVisited(identityPair);

            // The left side is this object, which is never null, so the null delta is FALSE on the
            // left and TRUE on the right.
            if (o == null) {
                // the right object is null, so create a delta object marking
                // the null difference
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // the object types are different, so create a delta object with
                // the left and right types
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {

                // The type ids are equal, so the two objects are compared attribute by attribute.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightPlanUpdateReply) o, context);

                if (attributeDeltaList != null) {
                    // some attributes differ, so create a delta object holding
                    // the attribute deltas
                    delta = new ClassTypeDelta();

                    // The type id is set only on a delta that holds attribute differences; the
                    // null and type-mismatch deltas above carry their own markers.
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // The delta is stored only when a difference was found; a pair with no difference
            // stays marked visited but has no stored delta.
            if (delta != null) {
                // store the delta so that we don't have to traverse the
                // graph again if we meet this object
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Creates the attribute deltas for this type.
     *
     * @param that instance of this type to be compared to
     * @param context keeps the pairs already compared and the delta policies
     * @return included attribute deltas
     */
    protected List<AttributeDelta> deltaAttributes(FlightPlanUpdateReply that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // Without a delta policy both attributes are compared with their default algorithm; with a
        // policy, only the attributes it lists are compared, each with the algorithm the policy
        // names for it. The inherited attributes are always handled first by the superclass.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // no policy
        if (classPolicy == null) {
            deltas =
                AttributeEngine.add(
                                    deltas,
                                    FlightPlanUpdateReply.Engine.instance._flightPlan.delta(_flightPlan,
                                                                                                 that._flightPlan,
                                                                                                 context));
            deltas =
                AttributeEngine.add(
                                    deltas,
                                    FlightPlanUpdateReply.Engine.instance._textualFlightPlan.delta(_textualFlightPlan,
                                                                                                        that._textualFlightPlan,
                                                                                                        context));
        }
        // a policy is set
        else {
            TypeDeltaAlgorithm algorithm;
            // create deltas on contained attributes of this class
            if (classPolicy.containsAttribute(Attributes.flightPlan)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightPlan);
                deltas =
                    AttributeEngine.add(
                                        deltas,
                                        FlightPlanUpdateReply.Engine.instance._flightPlan.delta(_flightPlan,
                                                                                                     that._flightPlan,
                                                                                                     algorithm,
                                                                                                     context));
            }
            if (classPolicy.containsAttribute(Attributes.textualFlightPlan)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.textualFlightPlan);
                deltas =
                    AttributeEngine.add(
                                        deltas,
                                        FlightPlanUpdateReply.Engine.instance._textualFlightPlan.delta(_textualFlightPlan,
                                                                                                            that._textualFlightPlan,
                                                                                                            algorithm,
                                                                                                            context));
            }
        }

        return deltas;
    }

    /**
     * This type is supported by every NM version.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends FilingReply.Engine {

        /**
         * The per-attribute engines used by the instance methods are assigned in initialise, not
         * in the constructor.
         */
        public static final Engine instance =
            new Engine(FlightPlanUpdateReply.class, false, false);

        public AttributeEngine<Attributes> _flightPlan;
        public AttributeEngine<Attributes> _textualFlightPlan;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;
            TypeEngine defaultEngine;
            // One set of affecting contexts is shared by both attribute engines, while each
            // attribute gets its own fresh contextual maps; all of them start empty here.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // The flightPlan attribute is validated, copied and compared through the
            // ExtendedFlightPlan engine.
            defaultEngine = new ClassTypeEngine(ExtendedFlightPlan.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _flightPlan =
                new AttributeEngine<Attributes>(Attributes.flightPlan,
                                                true,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _textualFlightPlan =
                new AttributeEngine<Attributes>(Attributes.textualFlightPlan,
                                                true,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
        }

        public FlightPlanUpdateReply create() {
            return new FlightPlanUpdateReply();
        }
    }
}
