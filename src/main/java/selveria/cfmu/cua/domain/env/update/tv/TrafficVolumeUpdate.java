/*
 * Models an update that carries an array of TrafficVolumeStateUpdate entries and links it to the
 * exchange-model engine framework for copying, deep equality, validation and delta computation.
 * Every operation runs the inherited EnvObjectUpdate logic first. It then passes _states to the
 * attribute engine held by the static Engine.instance. That engine wraps an array engine over
 * TrafficVolumeStateUpdate's class engine. Validation and delta results are cached in the supplied
 * context under the object or object pair, so shared or cyclic structures are handled once per
 * context.
 */
package selveria.cfmu.cua.domain.env.update.tv;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TrafficVolumeUpdate extends EnvObjectUpdate {


	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_env_update_tv_TrafficVolumeUpdate";
    /**
     * Array of state updates; the setter stores it unchecked, null included, and every engine call
     * receives the array as-is.
     */
    private TrafficVolumeStateUpdate[] _states;

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Delta identity is the instance itself, not any attribute value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Returns TYPE_ID for this class or its direct superclass EnvObjectUpdate; any other invoker
     * class is resolved by the parent.
     */
    public String typeId(Class<?> invokerClass)
    {
        if (invokerClass == TrafficVolumeUpdate.class || invokerClass == TrafficVolumeUpdate.class.getSuperclass())
            return TYPE_ID;
        return super.typeId(invokerClass);
    }

    public void setStates(TrafficVolumeStateUpdate[] _states)
    {
        this._states = _states;
    }

    public TrafficVolumeStateUpdate[] getStates()
    {
        return _states;
    }

    /**
     * Only the inherited hash is used; _states is not mixed in, so updates differing only in their
     * states hash alike.
     */
    public int hashCode()
    {
        final int code = super.hashCode();
        return code;
    }

    /**
     * A new IEM copy context per call keeps separate copies from sharing copy-tracking state.
     */
    public TrafficVolumeUpdate copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same instance is equal immediately; otherwise the parent check must pass, o must be a
     * TrafficVolumeUpdate, and the _states arrays must match through the attribute engine.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        if(!equals)
            if(super.deepEquals(o, context) && o instanceof TrafficVolumeUpdate)
            {
            	final TrafficVolumeUpdate that = (TrafficVolumeUpdate)o;
                equals = Engine.instance._states.deepEquals(_states, that._states, context);
            }
        return equals;
    }

    /**
     * Memoised per object: marking the object visited before validateClass means a reference cycle
     * reads the stored details rather than recursing.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        if(context.wasVisited(this))
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        else {
        	context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        final ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or named errors exist at this level, so both extra inputs to
        // ClassTypeEngine.add are null.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
         List<AttributeValidationError> errors = null;
        // Only _states is checked here; inherited attributes were validated by
        // super.validateClass.
        errors = AttributeEngine.add(errors, Engine.instance._states.validate(_states, context, version));
        return errors;
    }

    /**
     * Creates an empty instance and fills it via the protected deepCopyAttributes hook.
     */
    public TrafficVolumeUpdate deepCopy(CopyContext context)
    {
        final TrafficVolumeUpdate copy = new TrafficVolumeUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(TrafficVolumeUpdate copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        // After the parent attributes are copied, the array engine deep-copies each state and the
        // result is cast back to the array type.
        copy._states = (TrafficVolumeStateUpdate[]) Engine.instance._states.deepCopy(_states, context);
    }

    /**
     * Returns null when nothing differs. A null o produces a null-delta with left false and right
     * true. A differing typeId produces a type-id delta holding both ids. Otherwise the attribute
     * deltas are wrapped under this type id. The pair is marked visited first, and only a non-null
     * result is stored as its details.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair))
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        else {
        	context.setVisited(identityPair);
            if(o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if(!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast depends on an equal typeId meaning o is a TrafficVolumeUpdate.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((TrafficVolumeUpdate)o,context);
                // A null list means no attribute differs, so delta stays null.
                if(attributeDeltaList != null)
                {
                	delta = new ClassTypeDelta();
                	delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
                
            }
            if(delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    /**
     * Without a policy registered for TYPE_ID, _states is compared with the default algorithm.
     * With a policy, _states is compared only if the policy lists Attributes.states, using the
     * algorithm it gives; otherwise it is left out.
     */
    protected List<AttributeDelta> deltaAttributes(TrafficVolumeUpdate that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that,context);
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if(classPolicy == null)
            deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(_states, that._states, context));
        else if(classPolicy.containsAttribute(Attributes.states))
        {
        	final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);
            deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(_states, that._states, algorithm, context));
        }
        return deltas;
    }

    /**
     * Attribute keys, including the three inherited ones; each key, like the class itself, reports
     * support for every version.
     */
    public enum Attributes implements Versioned {
        uuid, uid, bid, states;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    };

	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

    public static class Engine extends EnvObjectUpdate.Engine
    {
        /**
         * Single shared engine for this type, created as neither abstract nor final according to
         * the flags passed.
         */
        public static final Engine instance = new Engine(TrafficVolumeUpdate.class, false, false);
        public AttributeEngine<Attributes> _states;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();
            final  HashSet<ValidationContext> affectingContexts = 	new HashSet<ValidationContext>();
            // The default engine handles _states as an array whose elements use
            // TrafficVolumeStateUpdate's class engine.
            final  TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(TrafficVolumeStateUpdate.Engine.instance));
            // These maps and the set stay empty, so no context-specific engine, optionality or
            // affecting context is registered for _states.
            final  Map<ValidationContext, TypeEngine> contextualEngines =			new HashMap<ValidationContext, TypeEngine>();
            final  Map<ValidationContext, AttributePresence> contextualOptionality = 	new HashMap<ValidationContext, AttributePresence>();
            _states = new AttributeEngine<Attributes>(Attributes.states, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public TrafficVolumeUpdate create()
        {
            return new TrafficVolumeUpdate();
        }
    }
}
