/*
 * Holds a measure's link to one flight and one MCDM-only identifier, and implements validation,
 * deep equality, deep copy and delta for it. Each of these operations works attribute by attribute
 * through the AttributeEngine fields of the shared Engine singleton, so initialise must have set
 * those fields before any of them runs. Validation and delta record each visited object or pair in
 * their context, so a repeated or cyclic visit reuses the stored result instead of recursing
 * again.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A measure qualified by its association with or disassociation from a particular flight and MCDM-only regulation.
 */
public class FlightAddedOrRemovedFromMcdmOnlyMeasure implements ModelClass {

    /**
     * Serial version UID.
     *
     * @label serial uid
     */
    private final static long serialVersionUID = 1L;

    /**
     * Identifier of the represented type
     *
     * @label TYPE_ID
     */
    public static final String TYPE_ID = "_atfcm_FlightAddedOrRemovedFromMcdmOnlyMeasure";

    /**
     * @label Flight
     */
    private FlightId _flight;

    /**
     * @label mcdmOnlyId
     */
    private String _mcdmOnlyId;

    /**
     * Leaves both attributes null; deepCopy and Engine.create build instances through this
     * constructor and then fill them in.
     */
    public FlightAddedOrRemovedFromMcdmOnlyMeasure() {
    }

    public String typeId() {
        return TYPE_ID;
    }

	/**
	 * @return the object instance.
	 */
	public Object deltaId() {
		return this;
	}

    /**
     * Ignores invokerClass and returns the same identifier as typeId().
     */
    public String typeId(Class<?> invokerClass) {
        return TYPE_ID;
    }

    public void setFlight(FlightId flight) {
        _flight = flight;
    }

    public FlightId getFlight() {
        return _flight;
    }

    public void setMcdmOnlyId(String mcdmOnlyId) {
        _mcdmOnlyId = mcdmOnlyId;
    }

    public String getMcdmOnlyId() {
        return _mcdmOnlyId;
    }

    /**
     * Returns 0 for every instance, so two objects that equals reports as equal always share a
     * hash code, whatever their attribute values are.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }


    /**
     * Only ComplexModelObject arguments are compared, using a fresh IEM equality context; any
     * other argument, including null, gives false.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Current NM version
     *
     * @label CURRENT_VERSION
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a new IEM ValidateContext with the DEFAULT validation context, then runs
     * the context-based validation for the given version.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return this.validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return this.validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public FlightAddedOrRemovedFromMcdmOnlyMeasure copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The identity check short-circuits. Otherwise the argument must be an instance of this class,
     * and both attributes must be deep-equal through their engines, flight first. An argument of
     * another class stays unequal.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && (o instanceof FlightAddedOrRemovedFromMcdmOnlyMeasure)) {
            FlightAddedOrRemovedFromMcdmOnlyMeasure that = (FlightAddedOrRemovedFromMcdmOnlyMeasure) o;
            equals = Engine.instance._flight.deepEquals(this._flight, that._flight, context)
                    && Engine.instance._mcdmOnlyId.deepEquals(this._mcdmOnlyId, that._mcdmOnlyId, context);
        }
        return equals;
    }

    /**
     * A context that already visited this object returns the stored error, which may be null,
     * without validating again. Marking the object visited before validateClass runs stops a cycle
     * that leads back here from recursing.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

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
     * isSupportedBy is true for every version in this class, so error stays null here and only
     * attribute errors reach ClassTypeEngine.add.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // No element-level errors or keyed validation errors are produced for this class, so both
        // slots are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
    }

    /**
     * The list starts as null and is replaced by each AttributeEngine.add result, in the order
     * flight then mcdmOnlyId.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._flight.validate(_flight, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._mcdmOnlyId.validate(_mcdmOnlyId, context, version));

        return errors;
    }

    /**
     * Copies into a new empty instance, sharing one CopyContext across all attributes.
     */
    public FlightAddedOrRemovedFromMcdmOnlyMeasure deepCopy(CopyContext context) {
        FlightAddedOrRemovedFromMcdmOnlyMeasure copy = new FlightAddedOrRemovedFromMcdmOnlyMeasure();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(FlightAddedOrRemovedFromMcdmOnlyMeasure copy, CopyContext context) {
        // Each engine deep-copies its own attribute, and the cast relies on that engine returning
        // the attribute's declared type.
        copy._flight = (FlightId) Engine.instance._flight.deepCopy(_flight, context);
        copy._mcdmOnlyId = (String) Engine.instance._mcdmOnlyId.deepCopy(_mcdmOnlyId, context);
    }

    /**
     * Produces a ClassTypeDelta only when something differs, and returns null when nothing does.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null argument is reported as a null delta with left false and right true, meaning
            // this side is present and the other is absent.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // types are the same
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightAddedOrRemovedFromMcdmOnlyMeasure) o, context);
                // A null list from deltaAttributes means no attribute differs, so delta stays
                // null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // Copies the list into an array of exactly its size for the delta.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Details are stored in the context only when a delta was built.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Returns null when no attribute yields a delta; otherwise returns the list built up by
     * AttributeEngine.add.
     */
    protected List<AttributeDelta> deltaAttributes(FlightAddedOrRemovedFromMcdmOnlyMeasure that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy for TYPE_ID, both attributes are compared with their engines' default
        // delta. With a policy, only the attributes it contains are compared, each with the
        // algorithm the policy gives. For example, a policy listing only mcdmOnlyId ignores any
        // change to flight.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._flight.delta(this._flight, that._flight, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._mcdmOnlyId.delta(this._mcdmOnlyId, that._mcdmOnlyId, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.flight)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flight);
                deltas = AttributeEngine.add(deltas, Engine.instance._flight.delta(this._flight, that._flight, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.mcdmOnlyId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mcdmOnlyId);
                deltas = AttributeEngine.add(deltas, Engine.instance._mcdmOnlyId.delta(this._mcdmOnlyId, that._mcdmOnlyId, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attributes.
     */
    public static enum Attributes implements Versioned {
        flight,

        mcdmOnlyId;

        /**
         * Every literal is supported by every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Engine describing the attributes of this class.
     */
    public static class Engine extends ClassEngine {

        /**
         * Created as a class that is neither abstract nor final.
         */
        public static final Engine instance = new Engine(FlightAddedOrRemovedFromMcdmOnlyMeasure.class, false, false);

        public AttributeEngine<Attributes> _flight;

        public AttributeEngine<Attributes> _mcdmOnlyId;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Builds one AttributeEngine per attribute, each with a default type engine and empty
         * contextual engine and optionality maps. Both share the same empty affectingContexts set.
         */
        protected void initialise() {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            {
                // Flight values are handled as a class type through FlightId's own engine.
                TypeEngine defaultEngine = new ClassTypeEngine(FlightId.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                this._flight = new AttributeEngine<Attributes>(Attributes.flight, false,
                        defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // The String identifier is handled as a typedef through RegulationIdEngine rather
                // than as a plain string.
                TypeEngine defaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                this._mcdmOnlyId = new AttributeEngine<Attributes>(Attributes.mcdmOnlyId, false,
                        defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Returns a new instance whose attributes are both null.
         */
        public FlightAddedOrRemovedFromMcdmOnlyMeasure create() {
            return new FlightAddedOrRemovedFromMcdmOnlyMeasure();
        }
    }

}
