/*
 * Models an update to a reference location: an altitude range, a header, a category, a type and an
 * array of state updates, on top of the fields it inherits from EnvObjectUpdate. Equality,
 * validation, copying and diffing each go through the shared Engine singleton, which holds one
 * AttributeEngine per field and is consulted field by field in a fixed order. Validation and delta
 * walks record each visited object in their context, so shared or cyclic references are handled
 * once. Each of these operations runs the superclass step first and then this class's five
 * attributes.
 */
package selveria.cfmu.cua.domain.env.update.rl;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.ReferenceLocationCategory;
import selveria.cfmu.cua.domain.env.ReferenceLocationType;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ReferenceLocationUpdate extends EnvObjectUpdate {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_update_rl_ReferenceLocationUpdate";

    private AltitudeRange _altitudeRange;

    private EnvObjectHeader _id;

    private ReferenceLocationCategory _rLCategory;

    private ReferenceLocationType _rLType;

    private ReferenceLocationStateUpdate[] _states;

    @Override public String typeId() { return TYPE_ID; }

    @Override public Object deltaId() { return this; }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Reports TYPE_ID when asked on behalf of this class or its direct superclass, and defers
        // to the inherited lookup for any other invoker class.
        return (invokerClass != ReferenceLocationUpdate.class
             && invokerClass != ReferenceLocationUpdate.class.getSuperclass()) ?
                super.typeId(invokerClass) : TYPE_ID;
    }

    public void setAltitudeRange(AltitudeRange altitudeRange) {
        _altitudeRange = altitudeRange;
    }

    public AltitudeRange getAltitudeRange() {
        return _altitudeRange;
    }

    public void setId(EnvObjectHeader id) { _id = id; }

    public EnvObjectHeader getId() {
        return _id;
    }

    public void setRLCategory(ReferenceLocationCategory rLCategory) {
        _rLCategory = rLCategory;
    }

    public ReferenceLocationCategory getRLCategory() {
        return _rLCategory;
    }

    public void setRLType(ReferenceLocationType rLType) {
        _rLType = rLType;
    }

    public ReferenceLocationType getRLType() {
        return _rLType;
    }

    /**
     * Keeps the caller's array reference as is, so later changes to that array show through
     * getStates.
     */
    public void setStates(ReferenceLocationStateUpdate[] states) { _states = states; }

    public ReferenceLocationStateUpdate[] getStates() {
        return _states;
    }

    @Override
    public int hashCode() {
        // Only the inherited hash is used, so the five fields declared here do not affect the
        // result.
        int code = super.hashCode();
        return code;
    }

    @Override
    public ReferenceLocationUpdate copy() {
        // Each call builds a fresh IEM copy context, so copies made by separate calls share no
        // copy state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // An identical reference is equal at once, without running the superclass or attribute
        // checks.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context)) {
            // If the superclass check passes but the other object is not a
            // ReferenceLocationUpdate, equals stays false.
            if (o instanceof ReferenceLocationUpdate) {
                ReferenceLocationUpdate that = (ReferenceLocationUpdate) o;
                // The && chain stops at the first field that differs, so later fields are not
                // compared once a mismatch is found.
                equals = ((Engine.instance)._altitudeRange.deepEquals(_altitudeRange, that._altitudeRange, context))
                && ((Engine.instance)._id.deepEquals(_id, that._id, context))
                && ((Engine.instance)._rLCategory.deepEquals(_rLCategory, that._rLCategory, context))
                && ((Engine.instance)._rLType.deepEquals(_rLType, that._rLType, context))
                && ((Engine.instance)._states.deepEquals(_states, that._states, context));
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat visit returns the stored result instead of validating again, which also stops
        // endless recursion through cyclic references.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object visited before validating means any path that leads back here
            // during validateClass takes the cached branch; the details are stored only once
            // validateClass returns.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {
        // Validate the superclass
        ClassTypeValidationError error = super.validateClass(context, version);
        // Validate the attributes
        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);
        // This class adds no element-level or keyed errors, so both are passed as null and only
        // the superclass and attribute errors are combined.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Add up all the errors
        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * Perform validation on the attributes
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version){
        // Starts as null and gets each attribute's validation result folded in, in the same field
        // order used by deepEquals and delta.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, (Engine.instance)._altitudeRange.validate(_altitudeRange, context, version));
        errors = AttributeEngine.add(errors, (Engine.instance)._id.validate(_id, context, version));
        errors = AttributeEngine.add(errors, (Engine.instance)._rLCategory.validate(_rLCategory, context, version));
        errors = AttributeEngine.add(errors, (Engine.instance)._rLType.validate(_rLType, context, version));
        errors = AttributeEngine.add(errors, (Engine.instance)._states.validate(_states, context, version));
        return errors;
    }

    @Override
    public ReferenceLocationUpdate deepCopy(CopyContext context) {
        ReferenceLocationUpdate copy = new ReferenceLocationUpdate();
        // The new instance starts with every field null and is filled by deepCopyAttributes.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ReferenceLocationUpdate copy, CopyContext context) {
        // Inherited fields are copied first; every field below then goes through its own attribute
        // engine with the same context, so shared sub-objects are handled consistently within one
        // copy.
        super.deepCopyAttributes(copy, context);
        copy._altitudeRange = (AltitudeRange) (Engine.instance)._altitudeRange.deepCopy(_altitudeRange, context);
        copy._id = (EnvObjectHeader) (Engine.instance)._id.deepCopy(_id, context);
        copy._rLCategory = (ReferenceLocationCategory) (Engine.instance)._rLCategory.deepCopy(_rLCategory, context);
        copy._rLType = (ReferenceLocationType) (Engine.instance)._rLType.deepCopy(_rLType, context);
        copy._states = (ReferenceLocationStateUpdate[]) (Engine.instance)._states.deepCopy(_states, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The visited key pairs both objects, so comparing this object with a different partner
        // counts as a separate visit.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null partner produces only a null delta (left FALSE, right TRUE), recording that
            // this side exists and the other does not.
            if (o == null) {
                delta = new ClassTypeDelta();
                // Set the delta for whether this object is null or not
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (! typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on equal type ids meaning the other object is also a
                // ReferenceLocationUpdate.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ReferenceLocationUpdate) o, context);
                // A null list means no attribute differed, so delta stays null and this pair is
                // treated as unchanged.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored, so an unchanged pair keeps no stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ReferenceLocationUpdate that, DeltaContext context) {
        // Superclass attribute deltas come first in the list, ahead of this class's five.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // With no policy registered for TYPE_ID, all five attributes are compared using their
        // default algorithms.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, (Engine.instance)._altitudeRange.delta(_altitudeRange, that._altitudeRange, context));
            deltas = AttributeEngine.add(deltas, (Engine.instance)._id.delta(_id, that._id, context));
            deltas = AttributeEngine.add(deltas, (Engine.instance)._rLCategory.delta(_rLCategory, that._rLCategory, context));
            deltas = AttributeEngine.add(deltas, (Engine.instance)._rLType.delta(_rLType, that._rLType, context));
            deltas = AttributeEngine.add(deltas, (Engine.instance)._states.delta(_states, that._states, context));
        } else {
            // With a policy, only the attributes it names are compared, each using the algorithm
            // it supplies; an attribute the policy leaves out adds no delta even if it changed.
            if (classPolicy.containsAttribute(Attributes.altitudeRange)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.altitudeRange);
                deltas = AttributeEngine.add(deltas, (Engine.instance)._altitudeRange.delta(_altitudeRange, that._altitudeRange, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, (Engine.instance)._id.delta(_id, that._id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.rLCategory)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rLCategory);
                deltas = AttributeEngine.add(deltas, (Engine.instance)._rLCategory.delta(_rLCategory, that._rLCategory, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.rLType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rLType);
                deltas = AttributeEngine.add(deltas, (Engine.instance)._rLType.delta(_rLType, that._rLType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.states)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);
                deltas = AttributeEngine.add(deltas, (Engine.instance)._states.delta(_states, that._states, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Lists the three inherited attribute names followed by the five declared here, as keys for
     * delta policies and attribute engines.
     */
    public enum Attributes implements Versioned {
        uuid, uid, bid, altitudeRange, id, rLCategory, rLType, states;
        @Override
        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    /**
     * The whole type is reported as supported by every version.
     */
    @Override public boolean isSupportedBy(NMVersion version) { return true; }

    /**
     * Holds the per-attribute engines that the instance methods reach through the static instance
     * field.
     */
    public static class Engine extends EnvObjectUpdate.Engine {

        /**
         * The one shared engine, built for this concrete class with both isAbstract and isFinal
         * set to false.
         */
        public static final Engine instance = new Engine(ReferenceLocationUpdate.class, false, false);

        /**
         * These attribute engines are assigned only in initialise and stay null until it has run.
         */
        public AttributeEngine<Attributes> _altitudeRange;

        public AttributeEngine<Attributes> _id;

        public AttributeEngine<Attributes> _rLCategory;

        public AttributeEngine<Attributes> _rLType;

        public AttributeEngine<Attributes> _states;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // One affecting-contexts set is shared by all five attribute engines, while each gets
            // its own empty contextual maps.
            HashSet<ValidationContext> affectingContexts = new HashSet<>();
            TypeEngine defaultEngine; Map<ValidationContext, TypeEngine> contextualEngines; Map<ValidationContext, AttributePresence> contextualOptionality;
	          // Nested classes altitudeRange and id are handled as class types via their own
	          // engines.
	          defaultEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
            // The maps are left empty, so every context falls back to the default engine and
            // default presence for this attribute.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _altitudeRange = new AttributeEngine<Attributes>(Attributes.altitudeRange, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _id = new AttributeEngine<Attributes>(Attributes.id, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The category and type fields are handled as enums through their enum engines.
            defaultEngine = new EnumTypeEngine(ReferenceLocationCategory.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _rLCategory = new AttributeEngine<Attributes>(Attributes.rLCategory, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(ReferenceLocationType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _rLType = new AttributeEngine<Attributes>(Attributes.rLType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // States are an array whose elements are each handled as ReferenceLocationStateUpdate
            // class values.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ReferenceLocationStateUpdate.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _states = new AttributeEngine<Attributes>(Attributes.states, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public ReferenceLocationUpdate create() {
            // Returns an empty instance with every field declared here set to null.
            return new ReferenceLocationUpdate();
        }
    }

}
