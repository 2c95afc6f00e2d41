/*
 * Models one flight paired with a rerouting identifier, and supports deep equality, validation,
 * deep copy and delta comparison over those two attributes for the IEM exchange model. Each
 * operation runs through the shared Engine.instance, whose per-attribute engines do the
 * field-level work; the class only combines their results. Validation and delta record each
 * visited object or object pair in their context, so shared or cyclic references are processed
 * once. Engine.initialise must have built the attribute engines before any of these operations
 * run, since each one reads them.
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

@SuppressWarnings("unused")
public class FlightAddedOrRemovedFromRerouting implements ModelClass {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_FlightAddedOrRemovedFromRerouting";

    
    /**
     * Returns the same constant for every instance, so the type identifier never depends on field
     * values.
     */
    public String typeId() { return TYPE_ID; }

    
    /**
     * The object itself is its delta identity, so deltas match instances by reference rather than
     * by a key attribute.
     */
    public Object deltaId() { return this; }

    
    public String typeId(Class<?> invokerClass) { return typeId(); }

    private FlightId _flight;

    public void setFlight(FlightId _flight) { this._flight = _flight; }

    public FlightId getFlight() { return this._flight; }

    private String _reroutingId;

    public void setReroutingId(String _reroutingId) { this._reroutingId = _reroutingId; }

    public String getReroutingId() { return this._reroutingId; }

    /**
     * Returns 0 for every instance, which keeps it consistent with equals: any two
     * deepEquals-equal objects share a hash code whatever their field values.
     */
    @Override
    public int hashCode() {
        int code = 0;

        
        return code;
    }

    /**
     * Equality is structural, using a fresh IEM equals context; any object that is not a
     * ComplexModelObject, null included, is unequal.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    
    /**
     * Version used by the overloads that take no explicit version, here 24.0.0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    
    public final ClassTypeValidationError validate(String role) { return validate(role, CURRENT_VERSION); }

    
    public final ClassTypeValidationError validate(String role, NMVersion version) { return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version); }

    
    public ClassTypeValidationError validate(ValidateContext context) { return validate(context, CURRENT_VERSION); }

    
    public final ClassTypeDelta delta(ModelObject o) { return delta(o, new DeltaContext(ExchangeModelType.IEM)); }

    @Override
    public FlightAddedOrRemovedFromRerouting copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }

    
    /**
     * A reference match short-circuits; otherwise both fields must be equal under their attribute
     * engines, and the reroutingId check runs only if flight matched.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;

        if (!equals && o instanceof FlightAddedOrRemovedFromRerouting) {
            final FlightAddedOrRemovedFromRerouting that = (FlightAddedOrRemovedFromRerouting)o;

            equals = (Engine.instance._flight.deepEquals(this._flight, that._flight, context)) &&
                     (Engine.instance._reroutingId.deepEquals(this._reroutingId, that._reroutingId, context));
        }

        return equals;
    }

    
    /**
     * The context memoises each visited object, so a second visit returns the stored error instead
     * of validating again; marking it visited before validateClass runs stops re-entry through
     * cyclic references.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }
        return error;
    }

    
    /**
     * With isSupportedBy returning true here, the unsupported-version error stays null unless a
     * subclass overrides it; the result is then built from the attribute errors alone, since this
     * class has no element or keyed errors.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    
    /**
     * AttributeEngine.add accumulates into a list that starts as null, so a null result can stand
     * for "no attribute errors".
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._flight.validate(this._flight, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._reroutingId.validate(this._reroutingId, context, version));

        return errors;
    }

    
    /**
     * Builds a blank instance and copies each attribute through its engine, so nested FlightId
     * values are deep copied as well.
     */
    public FlightAddedOrRemovedFromRerouting deepCopy(CopyContext context) {
        final FlightAddedOrRemovedFromRerouting copy = new FlightAddedOrRemovedFromRerouting();

        deepCopyAttributes(copy, context);

        return copy;
    }

    
    /**
     * Protected so a subclass can extend the copy; the casts rely on each attribute engine
     * returning a value of the field's own type.
     */
    protected void deepCopyAttributes(FlightAddedOrRemovedFromRerouting copy, CopyContext context) {
        copy._flight = (FlightId)Engine.instance._flight.deepCopy(this._flight, context);
        copy._reroutingId = (String)Engine.instance._reroutingId.deepCopy(this._reroutingId, context);
    }

    
    /**
     * A null other object yields a null-delta with left false and right true; a different type
     * yields only a type-id delta; otherwise the attribute deltas are compared, and with none the
     * method returns null, meaning no difference.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The visited key is the ordered pair (this, o), so comparing A with B and B with A are
        // memoised separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightAddedOrRemovedFromRerouting)o, context);

                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored as visit details, so a pair found equal leaves no
            // stored result.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    
    /**
     * With no class policy in the context, both attributes are compared with their default
     * algorithms; with a policy, only the attributes it lists are compared, each using the
     * algorithm the policy assigns to it.
     */
    protected List<AttributeDelta> deltaAttributes(FlightAddedOrRemovedFromRerouting that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._flight.delta(this._flight, that._flight, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._reroutingId.delta(this._reroutingId, that._reroutingId, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.flight)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flight);
                deltas = AttributeEngine.add(deltas, Engine.instance._flight.delta(this._flight, that._flight, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.reroutingId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reroutingId);
                deltas = AttributeEngine.add(deltas, Engine.instance._reroutingId.delta(this._reroutingId, that._reroutingId, algorithm, context));
            }
        }

        return deltas;
    }

    
    /**
     * Attribute keys used by delta policies and attribute engines; each constant is supported by
     * every version.
     */
    public enum Attributes implements Versioned {
        flight,
        reroutingId;

        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    public boolean isSupportedBy(NMVersion version) { return true; }

    
    /**
     * Holds one attribute engine per field, shared by all instances through the static instance.
     */
    public static class Engine extends ClassEngine {
        public static final Engine instance = new Engine(FlightAddedOrRemovedFromRerouting.class, false, false);

        /**
         * Assigned only in initialise, so these remain null until it has run.
         */
        public AttributeEngine<Attributes> _flight;
        public AttributeEngine<Attributes> _reroutingId;

        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super((Class)type, isAbstract, isFinal); }

        
        protected void initialise() {
            super.initialise();

            // One set is passed to both attribute engines, so whatever they record in it is shared
            // between them.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            {
                // The flight attribute delegates to FlightId's class engine; the empty maps mean
                // no per-context engine or optionality overrides.
                final TypeEngine defaultEngine = new ClassTypeEngine(FlightId.Engine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _flight = new AttributeEngine<Attributes>(Attributes.flight, false, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // The rerouting id is a typedef value handled by ReroutingMeasureIdEngine, again
                // with no per-context overrides.
                final TypeEngine defaultEngine = new TypedefTypeEngine(ReroutingMeasureIdEngine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _reroutingId = new AttributeEngine<Attributes>(Attributes.reroutingId, false, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        public FlightAddedOrRemovedFromRerouting create() { return new FlightAddedOrRemovedFromRerouting(); }
    }
}
