/*
 * Defines a flight reply that adds a regulation id, a traffic volume id and a reference location
 * to FlightReply. Copying, equality, validation and delta comparison each run the superclass
 * version first, so inherited attributes are handled, and then pass the three new fields to the
 * matching attribute engines held by the shared Engine.instance. Validation and delta record each
 * visited object or object pair in their context, so a repeated reference returns the stored
 * result instead of being processed again. Engine.initialise builds the three attribute engines
 * that every instance method reads.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.cua.NMVersion;

/**
 * Flight reply.
 */
public class RgFlightReply extends selveria.cfmu.cua.domain.atfcm.FlightReply {

    private static final long serialVersionUID = 1;

    /**
     * This id is returned by typeId(), passed to ClassTypeEngine.add when validating, and used as
     * the key for the class delta policy in deltaAttributes.
     */
    public static final java.lang.String TYPE_ID = "_atfcm_RgFlightReply";

    private String _regulationId;

    private String _trafficVolumeId;

    private selveria.cfmu.cua.domain.atfcm.ReferenceLocationIdentifier _referenceLocId;

    public java.lang.String typeId() {
        return TYPE_ID;
    }

    /**
     * The delta identity is the object itself, so two replies are matched by reference rather than
     * by any field value.
     */
    public java.lang.Object deltaId() {
        return this;
    }

    public java.lang.String typeId(java.lang.Class<?> invokerClass) {
        // Calls from this class or from its direct superclass get this class's id. For example,
        // passing FlightReply.class yields "_atfcm_RgFlightReply", while any other class is
        // resolved by the superclass.
        if (invokerClass == RgFlightReply.class || invokerClass == RgFlightReply.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    public void setRegulationId(String regulationId) {
        this._regulationId = regulationId;
    }

    public String getRegulationId() {
        return _regulationId;
    }

    public void setTrafficVolumeId(String trafficVolumeId) {
        this._trafficVolumeId = trafficVolumeId;
    }

    public String getTrafficVolumeId() {
        return _trafficVolumeId;
    }

    public void setReferenceLocId(selveria.cfmu.cua.domain.atfcm.ReferenceLocationIdentifier referenceLocId) {
        this._referenceLocId = referenceLocId;
    }

    public selveria.cfmu.cua.domain.atfcm.ReferenceLocationIdentifier getReferenceLocId() {
        return _referenceLocId;
    }

    public int hashCode() {
        // None of the three fields added here feed into the hash, so the result is exactly the
        // superclass hash.
        int hc = super.hashCode();
        return hc;
    }

    /**
     * Deep copy.
     */
    public RgFlightReply copy() {
        // Each call starts a new IEM copy context, so nothing visited in an earlier copy is shared
        // with this one.
        return (RgFlightReply) this.deepCopy(new selveria.cfmu.common.em.engine.CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext context) {
        // The result starts true only when both are the same reference. Otherwise it also needs
        // the superclass to match, o to be an RgFlightReply, and all three fields to be equal
        // under their attribute engines. If o is a different class, eq stays false even when the
        // superclass matched.
        boolean eq = this == o;
        if (!eq && super.deepEquals(o, context)) {
            if (o instanceof RgFlightReply) {
                RgFlightReply that = (RgFlightReply) o;
                eq = Engine.instance._regulationId.deepEquals(_regulationId, that._regulationId, context) &&
                        Engine.instance._trafficVolumeId.deepEquals(_trafficVolumeId, that._trafficVolumeId, context) &&
                        Engine.instance._referenceLocId.deepEquals(_referenceLocId, that._referenceLocId, context);
            }
        }
        return eq;
    }

    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion targetVersion) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
        // The object is marked visited before validateClass runs, so a reference leading back here
        // during validation takes this branch and does not recurse again.
        if (context.wasVisited(this)) {
            error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, targetVersion);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion targetVersion) {
        // The superclass error and this class's attribute errors are merged under this type id.
        // Element errors and the error map are passed as null because this class adds neither.
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = super.validateClass(context, targetVersion);
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context, targetVersion);
        java.lang.String[] emElementErrorsStr = null;
        java.util.Map<java.lang.String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion targetVersion) {
        // The list starts as null, and each add result is reassigned, so the errors from all three
        // attributes build up in one list.
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._regulationId.validate(_regulationId, context, targetVersion));
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._trafficVolumeId.validate(_trafficVolumeId, context, targetVersion));
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._referenceLocId.validate(_referenceLocId, context, targetVersion));
        return errors;
    }

    public RgFlightReply deepCopy(selveria.cfmu.common.em.engine.CopyContext context) {
        // A fresh empty instance is filled by deepCopyAttributes, which copies the inherited
        // fields first through the superclass.
        RgFlightReply copy = new RgFlightReply();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RgFlightReply copy, selveria.cfmu.common.em.engine.CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // Each field is copied through its own attribute engine using the same context and cast
        // back to the field's type.
        copy._regulationId = (String) Engine.instance._regulationId.deepCopy(_regulationId, context);
        copy._trafficVolumeId = (String) Engine.instance._trafficVolumeId.deepCopy(_trafficVolumeId, context);
        copy._referenceLocId = (selveria.cfmu.cua.domain.atfcm.ReferenceLocationIdentifier) Engine.instance._referenceLocId.deepCopy(_referenceLocId, context);
    }

    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o, selveria.cfmu.common.em.engine.DeltaContext context) {
        selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
        // The visited key is the pair of both objects, so comparing the same two objects again
        // returns the delta already computed.
        selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // When the other side is null, only a null delta is recorded, with left set to false
            // for this object and right set to true for the missing one. No attributes are
            // compared.
            if (o == null) {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else { //class in the IEM type hierarchy (types considered as equal)
                // Types with the same id are compared attribute by attribute. A ClassTypeDelta is
                // built only when deltaAttributes returns a list, so the delta otherwise stays
                // null.
                java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes((RgFlightReply) o, context);
                if (attributeDeltaList != null) {
                    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                    delta.setTypeId(typeId());
                    selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored as details for the visited pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(RgFlightReply that, selveria.cfmu.common.em.engine.DeltaContext context) {
        java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy for this type id, all three attributes are compared using their default
        // algorithms. With a policy, only the attributes it lists are compared, each with the
        // policy's algorithm. For example, a policy listing only trafficVolumeId ignores any
        // difference in regulationId and referenceLocId.
        selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy = context.getPolicy(RgFlightReply.TYPE_ID);
        if (classPolicy == null) {
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._regulationId.delta(_regulationId, that._regulationId, context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._trafficVolumeId.delta(_trafficVolumeId, that._trafficVolumeId, context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._referenceLocId.delta(_referenceLocId, that._referenceLocId, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.regulationId)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._regulationId.delta(_regulationId, that._regulationId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.trafficVolumeId)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficVolumeId);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._trafficVolumeId.delta(_trafficVolumeId, that._trafficVolumeId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.referenceLocId)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referenceLocId);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._referenceLocId.delta(_referenceLocId, that._referenceLocId, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Every constant reports support for any target version, just as the class does in
     * isSupportedBy.
     */
    public enum Attributes implements selveria.cfmu.common.em.Versioned {

        regulationId,
        trafficVolumeId,
        referenceLocId;

        public boolean isSupportedBy(NMVersion targetVersion) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion targetVersion) {
        return true;
    }

    public static class Engine extends selveria.cfmu.cua.domain.atfcm.FlightReply.Engine {

        /**
         * This single engine holds the attribute engines that all instance methods read. Those
         * fields are assigned only in initialise.
         */
        public static final Engine instance = new Engine(RgFlightReply.class, false, false);

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _regulationId;
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _trafficVolumeId;
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _referenceLocId;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();

            // All three attribute engines share this one set of affecting contexts, but each gets
            // its own new, empty contextual maps.
            java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            selveria.cfmu.common.em.engine.TypeEngine defaultEngine;
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines;
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality;

            // regulationId is handled as a typedef over the RegulationIdEngine.
            defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(selveria.cfmu.cua.domain.atfcm.RegulationIdEngine.instance);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _regulationId = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.regulationId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // trafficVolumeId is handled as a typedef over the TrafficVolumeIdEngine.
            defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(selveria.cfmu.cua.domain.atfcm.TrafficVolumeIdEngine.instance);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _trafficVolumeId = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.trafficVolumeId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // referenceLocId is handled as a class type, using the ReferenceLocationIdentifier
            // engine.
            defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.cua.domain.atfcm.ReferenceLocationIdentifier.Engine.instance);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _referenceLocId = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.referenceLocId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns a new reply with all fields unset.
         */
        public RgFlightReply create() {
            return new RgFlightReply();
        }
    }
}
