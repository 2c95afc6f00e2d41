/*
 * Represents one time slice of a traffic volume as a model object that adds five attributes (id,
 * name, referenceLocation, linkedFlows and activations) to those of FeatureTimeSlice. Equality,
 * copying, validation and delta computation each run the superclass step first. Each then passes
 * the five attributes, in that fixed order, to the matching AttributeEngine held by the shared
 * Engine.instance. Validation and delta record visited objects in their context, so a repeated or
 * cyclic visit reuses the stored result. These per-attribute steps read engine fields that
 * Engine.initialise fills, so they rely on it having run.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.UuidEngine;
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

@SuppressWarnings({"unused","deprecation"})
public class TrafficVolumeTimeSlice extends FeatureTimeSlice {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "aixm51_TrafficVolumeTimeSlice";

    // Names every attribute, including the inherited interpretation through permDeltaProperties,
    // in declaration order. deltaAttributes uses the last five constants as keys into a
    // ClassDeltaPolicy, and the Engine passes each one to its AttributeEngine. isSupportedBy
    // returns true for any version, so no constant is limited to certain versions.
    public enum Attributes implements Versioned {
        interpretation,
        validTime,
        gmlId,
        featureLifetime,
        permDeltaProperties,
        id,
        name,
        referenceLocation,
        linkedFlows,
        activations;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    // All five fields start null. The setters store the given reference as is and the getters
    // return it, so a list passed to setLinkedFlows or setActivations stays shared with the
    // caller. Only deepCopy goes through the attribute engines.
    private String _id;
    private String _name;
    private String _referenceLocation;
    private List<TrafficVolumeLinkedFlow> _linkedFlows;
    private List<TrafficVolumeActivation> _activations;

    @SuppressWarnings("unchecked")
    public String typeId() { return TYPE_ID; }

    // Returns the instance itself, not a key built from its field values.
    public Object deltaId(){
        return this;
    }

    @SuppressWarnings("unchecked")
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when asked on behalf of this class or its direct superclass. So a lookup
        // made from FeatureTimeSlice code on this instance gets aixm51_TrafficVolumeTimeSlice. Any
        // other invoker class is passed up to the superclass implementation.
        if (invokerClass == TrafficVolumeTimeSlice.class || invokerClass == TrafficVolumeTimeSlice.class.getSuperclass())
            return TYPE_ID;
        else
            return super.typeId(invokerClass);
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getId() {
        return this._id;
    }

    public void setName(String name) {
        this._name = name;
    }

    public String getName() {
        return this._name;
    }

    public void setReferenceLocation(String referenceLocation) {
        this._referenceLocation = referenceLocation;
    }

    public String getReferenceLocation() {
        return this._referenceLocation;
    }

    public void setLinkedFlows(List<TrafficVolumeLinkedFlow> linkedFlows) {
        this._linkedFlows = linkedFlows;
    }

    public List<TrafficVolumeLinkedFlow> getLinkedFlows() {
        return this._linkedFlows;
    }

    public void setActivations(List<TrafficVolumeActivation> activations) {
        this._activations = activations;
    }

    public List<TrafficVolumeActivation> getActivations() {
        return this._activations;
    }

    /**
     * @return an implementation-specific hash code of this value instance.
     */
    @SuppressWarnings("unchecked")
    public int hashCode() {
        // Only the superclass hash is used. None of the five attributes declared here feed into
        // it, so slices that differ only in these fields share a hash code.
        int code = super.hashCode();
        return code;
    }

    public TrafficVolumeTimeSlice copy(){
        // Starts a deep copy with a new IEM CopyContext on each call, so no copy state carries
        // over between calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * @param o object to compare equality with.
     * @return true if this object equals that; false otherwise.
     */
    @SuppressWarnings("unchecked")
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Reference identity short-circuits to true. Otherwise the superclass comparison must pass
        // and o must be a TrafficVolumeTimeSlice; a null o fails the instanceof test and leaves
        // the result false. The five attributes are then compared through their engines joined
        // with &&, so comparison stops at the first attribute that differs.
        boolean equals = this == o;

        if ( !equals ) {
            if ( super.deepEquals(o, context) ) {
                if ( o instanceof TrafficVolumeTimeSlice ) {
                    TrafficVolumeTimeSlice that = (TrafficVolumeTimeSlice) o;

                    equals = Engine.instance._id.deepEquals(this._id, that._id, context)
                    && Engine.instance._name.deepEquals(this._name, that._name, context)
                    && Engine.instance._referenceLocation.deepEquals(this._referenceLocation, that._referenceLocation, context)
                    && Engine.instance._linkedFlows.deepEquals(this._linkedFlows, that._linkedFlows, context)
                    && Engine.instance._activations.deepEquals(this._activations, that._activations, context);
                }
            }
        }

        return equals;
    }

    @SuppressWarnings("unchecked")
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A slice already visited in this context returns the error stored for it instead of being
        // validated again. Marking it visited before validateClass runs means a reference chain
        // that leads back to this slice stops there rather than recursing without end. The result,
        // possibly null, is stored afterwards.
        if ( context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @SuppressWarnings("unchecked")
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Merges the superclass error with the errors of the five own attributes under this
        // slice's typeId(). No element-level or extra keyed errors are produced here, so those two
        // arguments are always null.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    @SuppressWarnings("unchecked")
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts from null and keeps the list returned by each AttributeEngine.add. The result is
        // therefore whatever add builds from the five validations, in the order id, name,
        // referenceLocation, linkedFlows, activations.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._referenceLocation.validate(_referenceLocation, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._linkedFlows.validate(_linkedFlows, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._activations.validate(_activations, context, version));
        return errors;
    }

    public TrafficVolumeTimeSlice deepCopy(CopyContext context){
        // Creates an empty slice and lets deepCopyAttributes fill it, with inherited fields first.
        TrafficVolumeTimeSlice copy = new TrafficVolumeTimeSlice();

        deepCopyAttributes(copy, context);

        return copy;
    }

    @SuppressWarnings("unchecked")
    protected void deepCopyAttributes(TrafficVolumeTimeSlice copy, CopyContext context) {
        // Superclass attributes are copied first. Each own attribute is then copied by its engine
        // with the same context, and the untyped results are cast back to the field types, String
        // or List.
        super.deepCopyAttributes(copy, context);

        copy._id = (String) Engine.instance._id.deepCopy(this._id, context);
        copy._name = (String) Engine.instance._name.deepCopy(this._name, context);
        copy._referenceLocation = (String) Engine.instance._referenceLocation.deepCopy(this._referenceLocation, context);
        copy._linkedFlows = (List) Engine.instance._linkedFlows.deepCopy(this._linkedFlows, context);
        copy._activations = (List) Engine.instance._activations.deepCopy(this._activations, context);
    }

    @SuppressWarnings("unchecked")
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this and o keys the visited record, so the same comparison met again in one
        // context returns the stored delta. Three cases follow. A null o yields a null delta with
        // left false and right true. A different type id yields a type id delta, for example left
        // aixm51_TrafficVolumeTimeSlice and right aixm51_Unit. Matching types compare attributes.
        // If deltaAttributes returns null, delta stays null, so only non-null results are recorded
        // as details.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if ( context.wasVisited(identityPair) ) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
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
                // Reached only when both type ids are equal, and the cast relies on that. The
                // returned list is copied into an array for the delta.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((TrafficVolumeTimeSlice)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if ( delta != null ) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(TrafficVolumeTimeSlice that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up by this class's TYPE_ID. Without one, all five own attributes
        // are compared with their engines' default delta. With one, only the attributes the policy
        // lists are compared, each with the TypeDeltaAlgorithm the policy gives for it. For
        // example, a policy naming just name and activations leaves out differences in id,
        // referenceLocation and linkedFlows. Superclass deltas are collected first in either case.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocation.delta(this._referenceLocation, that._referenceLocation, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._linkedFlows.delta(this._linkedFlows, that._linkedFlows, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._activations.delta(this._activations, that._activations, context));
        } else {

            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.name)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
                deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.referenceLocation)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referenceLocation);
                deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocation.delta(this._referenceLocation, that._referenceLocation, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.linkedFlows)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.linkedFlows);
                deltas = AttributeEngine.add(deltas, Engine.instance._linkedFlows.delta(this._linkedFlows, that._linkedFlows, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.activations)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.activations);
                deltas = AttributeEngine.add(deltas, Engine.instance._activations.delta(this._activations, that._activations, algorithm, context));
            }

        }

        return deltas;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends FeatureTimeSlice.Engine {

        /**
         * Single shared engine whose attribute engines the instance methods above read. It is
         * built with isAbstract and isFinal both false, matching a concrete, non-final class.
         */
        public static final Engine instance = new Engine(TrafficVolumeTimeSlice.class, false, false);

        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _name;
        public AttributeEngine<Attributes> _referenceLocation;
        public AttributeEngine<Attributes> _linkedFlows;
        public AttributeEngine<Attributes> _activations;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @SuppressWarnings({"unchecked"})
        protected void initialise() {
            // Runs the superclass setup first, then builds one AttributeEngine per own attribute.
            // Each gets fresh, empty maps of contextual engines and contextual optionality, but
            // all five share one affectingContexts set. id and name use plain string engines,
            // while referenceLocation wraps UuidEngine.instance although its field is a String.
            // The two lists use ListTypeEngine over a ClassTypeEngine of the element's
            // Engine.instance, so elements are handled by the TrafficVolumeLinkedFlow and
            // TrafficVolumeActivation engines.
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._id = new AttributeEngine(Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._name = new AttributeEngine(Attributes.name, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._referenceLocation = new AttributeEngine(Attributes.referenceLocation, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(TrafficVolumeLinkedFlow.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._linkedFlows = new AttributeEngine(Attributes.linkedFlows, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(TrafficVolumeActivation.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._activations = new AttributeEngine(Attributes.activations, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns a new slice with all own attributes null.
         */
        public TrafficVolumeTimeSlice create() {
            return new TrafficVolumeTimeSlice();
        }
    }
}
