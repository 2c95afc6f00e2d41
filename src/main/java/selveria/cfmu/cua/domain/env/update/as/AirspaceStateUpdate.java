/*
 * Represents a state update for an airspace that adds a capacity update to the fields inherited
 * from EnvObjectStateUpdate. It implements equality, validation, copying and delta for that
 * update. Each of these operations first lets the superclass handle the inherited fields, then
 * processes capacity through the attribute engine held by the nested Engine singleton. A
 * Discriminator enum lists the type ids a value of this family may report, and typeId(Class)
 * decides which id a given caller sees. Validation and delta cache results per visited object or
 * object pair in their context.
 */
package selveria.cfmu.cua.domain.env.update.as;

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
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;
import selveria.cfmu.cua.domain.env.update.common.CapacityBodyUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AirspaceStateUpdate extends EnvObjectStateUpdate {


    private static final long serialVersionUID = 1L;


    /**
     * Returned by typeId, and used both for the delta policy lookup and for the type-mismatch
     * check in delta.
     */
    public static final String TYPE_ID = "_env_update_as_AirspaceStateUpdate";


    private CapacityBodyUpdate _capacity;

    /**
     * Maps the value to the Discriminator constant named by the type id it reports to this class.
     * Enum.valueOf throws IllegalArgumentException when that id names no constant, and a null
     * value fails with NullPointerException.
     */
    public static AirspaceStateUpdate.Discriminator discriminator(AirspaceStateUpdate value) {
        return AirspaceStateUpdate.Discriminator.valueOf(value.typeId(AirspaceStateUpdate.class));
    }


    /**
     * Constant names spell the type id strings exactly, which is what lets discriminator resolve
     * them with valueOf.
     */
    public enum Discriminator  {

        _env_update_as_AirspaceStateUpdate,

        _env_update_as_ClusterStateUpdate,

        _env_update_as_RsaStateUpdate,

        _env_update_as_AuaStateUpdate,

        _env_update_as_RsagStateUpdate,

        _env_update_as_CsStateUpdate;

    }


    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // A caller asking as this class or as its direct superclass gets this TYPE_ID; any other
        // invoker is answered by the superclass.
        if (invokerClass == AirspaceStateUpdate.class || invokerClass == AirspaceStateUpdate.class.getSuperclass()) {
            return TYPE_ID;
        }
        else {
            return super.typeId(invokerClass);
        }
    }


    public void setCapacity(CapacityBodyUpdate _capacity) {
        this._capacity = _capacity;
    }

    public CapacityBodyUpdate getCapacity() {
        return _capacity;
    }


    @Override
    public int hashCode() {
        // Takes the superclass hash unchanged, so capacity does not contribute to it.
        int code = super.hashCode();
        return code;
    }

    @Override
    public AirspaceStateUpdate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        boolean equals = this == o;

        if (!equals) {
            // The superclass comparison of the inherited fields must pass first. The other object
            // must then be an AirspaceStateUpdate or a subclass whose capacity is deep-equal.
            if (super.deepEquals(o, context) && (o instanceof AirspaceStateUpdate)) {
                AirspaceStateUpdate that = (AirspaceStateUpdate)o;
                equals = ( Engine.instance._capacity.deepEquals(this._capacity, that._capacity, context) );
            }
        }
        return equals;
    }


    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The object is marked visited before validateClass, so a nested reference back to it
        // returns the stored details instead of recursing; the finished error is stored
        // afterwards.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }


    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Starts from the superclass error for the inherited fields, then merges the capacity
        // errors into it under this TYPE_ID.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return (ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr));
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._capacity.validate( this._capacity, context, version) );
        return errors;
    }


    @Override
    public AirspaceStateUpdate deepCopy(CopyContext context) {
        // The new instance receives the inherited fields first through the superclass, then
        // capacity.
        AirspaceStateUpdate copy = new AirspaceStateUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }


    protected void deepCopyAttributes(AirspaceStateUpdate copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // Capacity is deep-copied through its attribute engine with the same context and cast back
        // to CapacityBodyUpdate.
        copy._capacity = (CapacityBodyUpdate) Engine.instance._capacity.deepCopy(this._capacity, context);
    }


    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Results are cached per (this, o) pair, so repeated comparisons of the same two objects
        // reuse the recorded delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                // null
                delta = new ClassTypeDelta();
                // With a null other object, the result is only a null delta, FALSE for this side
                // and TRUE for the other.
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // type mismatch
                delta = new ClassTypeDelta();
                // When the type ids differ, the result holds only a type id delta with both ids,
                // and neither inherited nor own attributes are compared.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // attribute differences
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AirspaceStateUpdate) o, context);
                // A null list means neither the inherited attributes nor capacity differ, so the
                // method returns null and records nothing.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }


    protected List<AttributeDelta> deltaAttributes(AirspaceStateUpdate that, DeltaContext context) {
        // Inherited deltas come first, computed by the superclass. Capacity is then appended,
        // filtered by this class's policy when one exists.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._capacity.delta( _capacity, that._capacity, context) );
        }
        else {
            // With a policy, capacity is compared only if the policy names it, using the algorithm
            // the policy supplies.
            if (classPolicy.containsAttribute(Attributes.capacity)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.capacity);
                deltas = AttributeEngine.add(deltas, Engine.instance._capacity.delta( _capacity, that._capacity, algorithm, context) );
            }
        }
        return (deltas);
    }

    /**
     * Lists period as well as capacity, but only capacity gets an attribute engine in this class;
     * both report support for every version.
     */
    public static enum Attributes implements Versioned {
        period, capacity;

        public boolean isSupportedBy(NMVersion version) {
            boolean outcome = true;
            return outcome;
        }
    }


    @Override
    public boolean isSupportedBy(NMVersion version) {
        boolean outcome = true;
        return outcome;
    }

    public static class Engine extends EnvObjectStateUpdate.Engine {

        /**
         * Shared engine whose capacity attribute engine is used by every instance operation above.
         */
        public static final AirspaceStateUpdate.Engine instance = new AirspaceStateUpdate.Engine(AirspaceStateUpdate.class, false, false);

        public AttributeEngine<AirspaceStateUpdate.Attributes> _capacity;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // note: inherited attribute engines are processed first!
            super.initialise();

            // Built after the superclass engines. The capacity engine wraps CapacityBodyUpdate's
            // engine with empty maps for contextual engines and optionality, plus an empty
            // affecting-context set.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            {
                TypeEngine defaultEngine = new ClassTypeEngine(CapacityBodyUpdate.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._capacity = new AttributeEngine<AirspaceStateUpdate.Attributes>(
                        AirspaceStateUpdate.Attributes.capacity, true, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
        public AirspaceStateUpdate create() {
            // Returns an empty instance whose capacity is null.
            return new AirspaceStateUpdate();
        }

    }

}
