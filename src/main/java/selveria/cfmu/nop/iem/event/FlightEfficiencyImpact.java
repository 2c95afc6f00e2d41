/*
 * Models an impact entry that adds a styled-text description of the traffic sample and a
 * structured values object to the attributes inherited from Impact. Copying, deep equality,
 * validation and delta each run the superclass logic first, then handle the two own attributes in
 * the order trafficSampleDescription then values, through attribute engines held by the static
 * Engine singleton. Each attribute engine is backed by a ClassTypeEngine built from the nested
 * type's own Engine singleton, StyledText or FlightEfficiencyImpactValues. Validation and delta
 * record visited objects or object pairs on their contexts, so shared or cyclic references are
 * processed once and their stored result is reused.
 */
package selveria.cfmu.nop.iem.event;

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
import selveria.cfmu.portal.iem.StyledText;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class FlightEfficiencyImpact extends selveria.cfmu.nop.iem.event.Impact {


    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "nop_event_FlightEfficiencyImpact";

    @Override
    public String typeId() { return TYPE_ID; }
    @Override
    public Object deltaId() { return this; }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Returns TYPE_ID for FlightEfficiencyImpact and for its direct superclass Impact; any
        // other invoker is resolved by the superclass.
        if (invokerClass == selveria.cfmu.nop.iem.event.FlightEfficiencyImpact.class || invokerClass == selveria.cfmu.nop.iem.event.FlightEfficiencyImpact.class.getSuperclass())
            return TYPE_ID;
        else return super.typeId(invokerClass);
    }

    /**
     * The engine-driven methods below read these fields directly, not through the setters. A new
     * attribute therefore needs a field here, an engine in Engine, an Attributes constant, and a
     * step in copying, equality, validation and delta.
     */
    private StyledText _trafficSampleDescription;
    private FlightEfficiencyImpactValues _values;

    public void setTrafficSampleDescription(StyledText _trafficSampleDescription) { this._trafficSampleDescription = _trafficSampleDescription; }
    public StyledText getTrafficSampleDescription() { return _trafficSampleDescription; }
    public void setValues(FlightEfficiencyImpactValues _values) { this._values = _values; }
    public FlightEfficiencyImpactValues getValues() { return _values; }


    @Override
    public int hashCode() {
        // The inherited hash is returned unchanged, so neither own attribute affects it.
        int code = super.hashCode();
        return code;
    }

    @Override
    public selveria.cfmu.nop.iem.event.FlightEfficiencyImpact copy() {
        // Each call starts a new IEM copy context and hands it to deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    

    @Override
    public boolean deepEquals(ComplexModelObject o, final EqualsContext context) {
        // The && chain stops at the first mismatch, so values is not compared once the
        // descriptions differ. An object that is not a FlightEfficiencyImpact, or whose inherited
        // attributes differ, gives false without reaching either comparison.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) && o instanceof selveria.cfmu.nop.iem.event.FlightEfficiencyImpact) {
            final selveria.cfmu.nop.iem.event.FlightEfficiencyImpact that = (selveria.cfmu.nop.iem.event.FlightEfficiencyImpact) o;
            equals = FlightEfficiencyImpact.Engine.instance._trafficSampleDescription.deepEquals(this._trafficSampleDescription, that._trafficSampleDescription, context) &&
                    FlightEfficiencyImpact.Engine.instance._values.deepEquals(this._values, that._values, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit within the same context returns the error stored on the first visit
        // rather than validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so a reference back to it
            // met during validation counts as already visited.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final NMVersion version) {
        // Inherited errors are merged with the two own attributes' errors under this TYPE_ID, with
        // null for the element-level and named error collections.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                              final NMVersion version) {
        // Both attributes are validated even when the first one reports errors, and both results
        // are passed through AttributeEngine.add into one list in attribute order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, FlightEfficiencyImpact.Engine.instance._trafficSampleDescription.validate(this._trafficSampleDescription, context, version));
        errors = AttributeEngine.add(errors, FlightEfficiencyImpact.Engine.instance._values.validate(this._values, context, version));
        return errors;
    }

    public enum Attributes implements Versioned {
        /**
         * Ends with the two attributes this class adds. deltaAttributes looks up only those two in
         * a ClassDeltaPolicy, and every constant reports support for every NMVersion.
         */
        id, originalId, period, types, description, impactAssessmentStudies, originatorRemarks, originatorComments, nmRemarks, nmComments, expectedNetworkImpact, nmRecommendedActions, trafficSampleDescription, values;
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    public FlightEfficiencyImpact deepCopy(final CopyContext context) {
        // Creates an empty instance that deepCopyAttributes fills, starting with the superclass
        // attributes.
        final selveria.cfmu.nop.iem.event.FlightEfficiencyImpact copy = new selveria.cfmu.nop.iem.event.FlightEfficiencyImpact();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final selveria.cfmu.nop.iem.event.FlightEfficiencyImpact copy, final CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // The casts rely on each attribute engine returning an object of the field's own type.
        // That holds because initialise backs each engine with the matching nested type's Engine.
        copy._trafficSampleDescription = (selveria.cfmu.portal.iem.StyledText) FlightEfficiencyImpact.Engine.instance._trafficSampleDescription.deepCopy(this._trafficSampleDescription, context);
        copy._values = (selveria.cfmu.nop.iem.event.FlightEfficiencyImpactValues) FlightEfficiencyImpact.Engine.instance._values.deepCopy(this._values, context);
    }

    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // The key is the ordered pair (this, o), so repeated or cyclic comparisons of the same
        // pair reuse the stored delta.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side produces only a null delta, left FALSE and right TRUE, and no
            // attribute is examined.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((selveria.cfmu.nop.iem.event.FlightEfficiencyImpact) o, context);
                // deltaAttributes returns null when nothing differs, so equal objects yield a null
                // delta from this method.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Details are stored only when a difference was found.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final selveria.cfmu.nop.iem.event.FlightEfficiencyImpact that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        TypeDeltaAlgorithm algorithm;
        // With a policy, each attribute is decided independently. A policy that lists only values
        // skips trafficSampleDescription entirely, and each listed attribute uses the algorithm
        // the policy assigns to it.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(typeId());
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, FlightEfficiencyImpact.Engine.instance._trafficSampleDescription.delta(this._trafficSampleDescription, that._trafficSampleDescription, context));
            deltas = AttributeEngine.add(deltas, FlightEfficiencyImpact.Engine.instance._values.delta(this._values, that._values, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.trafficSampleDescription)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficSampleDescription);
                deltas = AttributeEngine.add(deltas, FlightEfficiencyImpact.Engine.instance._trafficSampleDescription.delta(this._trafficSampleDescription, that._trafficSampleDescription, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.values)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.values);
                deltas = AttributeEngine.add(deltas, FlightEfficiencyImpact.Engine.instance._values.delta(this._values, that._values, algorithm, context));
            }
        }
        return deltas;
    }

    public static final class Engine extends Impact.Engine {

        /**
         * The singleton is built during class initialisation, and its two attribute engines stay
         * null until initialise runs.
         */
        public static final selveria.cfmu.nop.iem.event.FlightEfficiencyImpact.Engine instance = new selveria.cfmu.nop.iem.event.FlightEfficiencyImpact.Engine(selveria.cfmu.nop.iem.event.FlightEfficiencyImpact.class, false, true);
        @Override
        public FlightEfficiencyImpact create() {
            return new selveria.cfmu.nop.iem.event.FlightEfficiencyImpact();
        }

        public AttributeEngine<Attributes> _trafficSampleDescription;
        public AttributeEngine<Attributes> _values;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<>();
            // trafficSampleDescription is registered with true as its second constructor flag, and
            // values with false.
            TypeEngine defaultEngine = new ClassTypeEngine(StyledText.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
            _trafficSampleDescription = new AttributeEngine<>(Attributes.trafficSampleDescription, true, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            // New maps are created for values so that contextual entries for one attribute never
            // appear on the other. The affectingContexts set, however, is the same object for
            // both.
            defaultEngine = new ClassTypeEngine(FlightEfficiencyImpactValues.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _values = new AttributeEngine<>(Attributes.values, false, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
        }
    }

}
