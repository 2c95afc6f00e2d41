package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
 * Header of a restriction in the IEM model. It adds businessId, flightPlanProcessing and
 * hsClassification to the inherited header attributes. Copy, equality, validation and delta work
 * for these three fields is delegated to the matching AttributeEngine in Engine.instance.
 */
public final class RestrictionHeader
        extends EnvObjectHeader {

    /**
     * Serial version UID.
     */
   private static final long serialVersionUID = 1L;

    /**
     * Type Id.
     */

   public static final String TYPE_ID = "airspace_RestrictionHeader";

    /**
     * Getter to retrieve type Id.
     */

   public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so delta matching is by this instance.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Getter to retrieve type Id.
     */
    public String typeId(Class<?> invokerClass) {
        String id;
        // TYPE_ID is returned only when the invoker is this class or its direct superclass. Any
        // other invoker gets the superclass answer.
        if ((invokerClass != RestrictionHeader.class) &&
                (invokerClass != RestrictionHeader.class.getSuperclass())) {
            id = super.typeId(invokerClass);
        } else {
            id = TYPE_ID;
        }
        return id;
    }

    /**
     * Attributes.
     */

   private String _businessId;


   private FlightPlanProcessing _flightPlanProcessing;


   private HSClassification _hsClassification;

    /**
     * Setter of attribute businessId.
     */

   public void setBusinessId(String businessId) {
        _businessId = businessId;
    }

    /**
     * Getter of attribute businessId.
     */

   public java.lang.String getBusinessId() {
        return _businessId;
    }


    /**
     * Setter of attribute flightPlanProcessing.
     */

   public void setFlightPlanProcessing(FlightPlanProcessing flightPlanProcessing) {
        _flightPlanProcessing = flightPlanProcessing;
    }

    /**
     * Getter of attribute flightPlanProcessing.
     */

   public FlightPlanProcessing getFlightPlanProcessing() {
        return _flightPlanProcessing;
    }


    /**
     * Setter of attribute hsClassification.
     */

   public void setHsClassification(HSClassification hsClassification) {
        _hsClassification = hsClassification;
    }

    /**
     * Getter of attribute hsClassification.
     */

   public HSClassification getHsClassification() {
        return _hsClassification;
    }


    /**
     * Returns a hash code value for the object.
     *
     * @return a number representing the object.
     */
    public int hashCode() {
        // Only the inherited state feeds the hash. Two headers that differ only in the three own
        // attributes hash alike.
        int code = super.hashCode();
        return code;
    }

    /**
     * Performs a deep copy of this object.
     *
     * @return a copy of this object.
     */
    public RestrictionHeader copy() {
        return (RestrictionHeader)
                deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Performs a deep equality test of this object with the specified reference, in
     * the context of a specified operation.
     *
     * @param o       the reference object with which to compare.
     * @param context - the equality context in which this command is performed.
     * @return <code>true</code> if this object is the same as the object
     *         argument; <code>false</code> otherwise.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);

        if (!equals) {
            // Inherited attributes are compared first, so a mismatch there returns false before
            // the own fields are looked at.
            if (!super.deepEquals(o, context)) {
                return false;
            }

            // If o passes the superclass check but is not a RestrictionHeader, equals stays false.
            if (o instanceof RestrictionHeader) {
                RestrictionHeader that = (RestrictionHeader) o;
                // The && chain stops at the first differing attribute, in the order businessId,
                // flightPlanProcessing, hsClassification.
                equals = (Engine.instance._businessId.deepEquals(_businessId, that._businessId, context) &&
                        Engine.instance._flightPlanProcessing.deepEquals(_flightPlanProcessing, that._flightPlanProcessing, context) &&
                        Engine.instance._hsClassification.deepEquals(_hsClassification, that._hsClassification, context)
                );
            }
        }

        return equals;
    }

    /**
     * Validates this object once per validation context; a repeated visit returns
     * the result recorded on the first visit.
     *
     * @param context - the validation context in which this command is performed.
     * @param version - a reference to NMVersion object.
     * @return a ClassTypeValidationError, or <code>null</code> if no problem is detected.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs. A cycle that leads back here
            // then returns early instead of recursing, and gets whatever is stored before this
            // result is recorded.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }
        return error;
    }


    /**
     * Validates the class.
     *
     * @param context - the validation context in which this command is performed.
     * @param version - a reference to NMVersion object.
     * @return a ClassTypeValidationError.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Inherited errors are collected first and then merged with this class's attribute errors.
        // No relation errors exist here, so both relation arguments are null.
        ClassTypeValidationError error = super.validateClass(context, version);

        //Attributes
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        //Relations
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates all Attributes.
     *
     * @param context - the validation context in which this command is performed.
     * @param version - a reference to NMVersion object.
     * @return a list of AttributeValidationErrorobjects.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts null and is built up through AttributeEngine.add, one attribute at a
        // time, in declaration order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._businessId.validate(_businessId, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._flightPlanProcessing.validate(_flightPlanProcessing, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._hsClassification.validate(_hsClassification, context, version));

        return errors;
    }


    /**
     * Performs a deep copy of this object.
     *
     * @return a copy of this object.
     */
    public RestrictionHeader deepCopy(CopyContext context) {
        RestrictionHeader copy = new RestrictionHeader();
        // Inherited attributes are copied before the own fields. The casts rely on each engine
        // returning a value of the field's type.
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * @param context the context
     */
    protected void deepCopyAttributes(RestrictionHeader copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._businessId = (String) Engine.instance._businessId.deepCopy(_businessId, context);
        copy._flightPlanProcessing = (FlightPlanProcessing) Engine.instance._flightPlanProcessing.deepCopy(_flightPlanProcessing, context);
        copy._hsClassification = (HSClassification) Engine.instance._hsClassification.deepCopy(_hsClassification, context);
    }

    /**
     * Returns the result of a delta operation on this object.
     *
     * @param context - the delta context in which this command is performed.
     * @return a <code>ClassTypeDelta</code>.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair (this, o) is marked visited before comparing, so a cycle that returns to the
        // same pair reuses the visited state instead of recursing.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            //In case of null object comparison.
            if (o == null) {
                // The null delta records this side as non-null (left FALSE) and the other side as
                // null (right TRUE).
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

                //In case of invalid comparison that means of different classes
            } else if (!(this.typeId().equals(o.typeId()))) {
                // When the type ids differ, only the type id pair is recorded and no attributes
                // are compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on an equal type id meaning o is a RestrictionHeader.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RestrictionHeader) o, context);

                // A null attribute list means no difference, so delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored, so pairs found equal record no details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * @param context the context
     * @return a list<AttributeDelta>
     */
    protected List<AttributeDelta> deltaAttributes(RestrictionHeader that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // attributes deltas control
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._businessId.delta(_businessId, that._businessId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightPlanProcessing.delta(_flightPlanProcessing, that._flightPlanProcessing, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._hsClassification.delta(_hsClassification, that._hsClassification, context));

        } else {
            if (classPolicy.containsAttribute(RestrictionHeader.Attributes.businessId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RestrictionHeader.Attributes.businessId);
                deltas = AttributeEngine.add(deltas, Engine.instance._businessId.delta(_businessId, that._businessId, algorithm, context));
            }
            if (classPolicy.containsAttribute(RestrictionHeader.Attributes.flightPlanProcessing)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RestrictionHeader.Attributes.flightPlanProcessing);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightPlanProcessing.delta(_flightPlanProcessing, that._flightPlanProcessing, algorithm, context));
            }
            if (classPolicy.containsAttribute(RestrictionHeader.Attributes.hsClassification)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RestrictionHeader.Attributes.hsClassification);
                deltas = AttributeEngine.add(deltas, Engine.instance._hsClassification.delta(_hsClassification, that._hsClassification, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * An enumeration used for indexing the attributes of RestrictionHeader in
     * the Engine object.
     */
    public static enum Attributes implements Versioned {
    uuid,
    uid,
    businessId,
    flightPlanProcessing,
    hsClassification;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
    return true;
  }

    public static final class Engine extends EnvObjectHeader.Engine {

       /**
        * Single shared engine, created when the class is initialised. It is flagged not abstract
        * and final, which matches the final class.
        */
       public static final RestrictionHeader.Engine instance = new RestrictionHeader.Engine(RestrictionHeader.class, false, true);

        public AttributeEngine<Attributes> _businessId;

        public AttributeEngine<Attributes> _flightPlanProcessing;

        public AttributeEngine<Attributes> _hsClassification;

        /**
         * Constructor.
         *
         * @param type      the modeled class.
         * @param isAbstact abstraction status.
         * @param isFinal   finality status.
         */
        protected Engine(Class<?> type, boolean isAbstact, boolean isFinal) {
            super(type, isAbstact, isFinal);
        }

        /**
         * To initialize the chain of engines required by this engine.
         */
        @Override
        protected void initialise() {
            // Inherited attribute engines are set up before this class's own.
            super.initialise();

            // This one empty set is shared by all three AttributeEngines.
            HashSet<ValidationContext> affectingContexts = new HashSet<>();

            // businessId is typed by the RestrictionId typedef and has no contextual engines or
            // optionality.
            TypeEngine defaultEngine = new TypedefTypeEngine(RestrictionIdEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();

            _businessId =
                    new AttributeEngine<>(
                            Attributes.businessId,
                            false,
                            defaultEngine,
                            contextualEngines,contextualOptionality,
                            affectingContexts);

            // Each attribute gets fresh contextual maps, so no two engines share the same map
            // instances.
            defaultEngine = new EnumTypeEngine(FlightPlanProcessing.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _flightPlanProcessing =
                    new AttributeEngine<>(
                            Attributes.flightPlanProcessing,
                            true,
                            defaultEngine,
                            contextualEngines,contextualOptionality,
                            affectingContexts);

            defaultEngine = new EnumTypeEngine(HSClassification.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _hsClassification =
                    new AttributeEngine<>(
                            Attributes.hsClassification,
                            true,
                            defaultEngine,
                            contextualEngines,contextualOptionality,
                            affectingContexts);

        }

        /**
         * Factory method.
         *
         * @return an empty RestrictionHeader.
         */
        public RestrictionHeader create() {
            return new RestrictionHeader();
        }
    }
}
