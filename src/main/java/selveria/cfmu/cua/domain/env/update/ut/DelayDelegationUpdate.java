/*
 * Wraps an array of DelayDelegation objects as an exchange-model class, with deep copy, deep
 * equality, validation and delta computation over that single attribute. Each operation passes the
 * array work to the AttributeEngine held by the Engine singleton. That engine wraps a class-type
 * engine for the element type inside an array engine, and it exists only after Engine.initialise
 * runs. Validation and delta results are cached in the supplied context per object or object pair.
 * Convenience overloads supply a fresh IEM context, and a fixed current model version, when the
 * caller gives none.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.ut.DelayDelegation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Updates to delay delegations
 *
 */
public class DelayDelegationUpdate implements ModelClass {
    private static final long serialVersionUID = 1L;
	/**
     * The id for the EM type.
     */
    public static final String TYPE_ID = "_env_update_ut_DelayDelegationUpdate";

	/**
	 * The single attribute, known to policies as value. setValue and getValue hand over the array
	 * reference as is, while deepCopy builds a separate array through the engine.
	 */
	private DelayDelegation[] _value;

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Ignores the invoker class and always reports this type's id.
     */
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    public void setValue(DelayDelegation[] _value) {this._value = _value;}

    public DelayDelegation[] getValue() {return this._value;}

	public int hashCode() {
		// Every instance hashes to 0, which stays consistent with equals whatever the array
		// contents, since deepEquals compares arrays by content.
		int code = 0;
		return code;
	}

    /**
     * Note that equals is final, and subclasses should implement the deepEquals method.
     * @param o
     * @return true if the objects are equals, false otherwise
     */
    public final boolean equals(final Object o) {
        // Objects that are not ComplexModelObject are never equal. Others are compared with a
        // fresh IEM context, so no visited state carries over between calls.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o,new EqualsContext(ExchangeModelType.IEM));
        }
        else
            return false;
    }

    /* ******************************************************************************
     * **************************** MODEL CLASS METHODS *****************************
     * ****************************************************************************** */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

    /**
     * Without a version, validation runs against the constant built from {24, 0, 0}.
     */
    public final ClassTypeValidationError validate(String role) {
        return validate(role,CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a context for the IEM model type with the default validation context and the
        // given role.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT,role),version);
    }

    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context,CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(final ModelObject o) {
        // Starts a fresh delta context, so caching spans only this one top-level comparison.
        return delta(o,new DeltaContext(ExchangeModelType.IEM));
    }

    public DelayDelegationUpdate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = (this == o);
        // Once identity fails, only another DelayDelegationUpdate can match, and then its array
        // must be deep-equal according to the attribute engine.
        if (!equals) {
            if (o instanceof DelayDelegationUpdate) {
                DelayDelegationUpdate that = (DelayDelegationUpdate)o;
                equals = true;
                equals = (equals && Engine.instance._value.deepEquals(this._value, that._value, context));
            } else
                equals = false;
        }
        return equals;
    }

    public ClassTypeValidationError validate(final ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A cached result for this object in the context is returned as is; otherwise the object
        // is marked visited before validating, so a cycle leading back here does not recurse
        // again.
        if (context.wasVisited(this))
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        else {
            context.setVisited(this);
            error = validateClass(context,version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // With isSupportedBy as defined here returning true for every version, no
        // unsupported-version error is raised; when it is false, the formatted version is
        // recorded.
        if(!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Checks on the array and its elements come from the attribute engine and are merged into
        // the list through AttributeEngine.add.
        errors = AttributeEngine.add(errors,Engine.instance._value.validate(this._value,context,version));
        return errors;
    }

    public DelayDelegationUpdate deepCopy(final CopyContext context) {
        DelayDelegationUpdate copy = new DelayDelegationUpdate();
        deepCopyAttributes(copy,context);
        return copy;
    }

    protected void deepCopyAttributes(DelayDelegationUpdate copy, final CopyContext context) {
        // The array and its elements are copied through the attribute engine and cast back to the
        // array type.
        copy._value = (selveria.cfmu.cua.domain.env.ut.DelayDelegation[])Engine.instance._value.deepCopy(this._value,context);
    }

    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject> (this,o);
        // A pair already seen in this context returns its stored details instead of being compared
        // again.
        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        else {
            context.setVisited(identityPair);
            // A null counterpart yields a null-marker delta with left false and right true.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DelayDelegationUpdate)o, context);
                // A null list means no compared attribute differs, so the method returns null.
                if(attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored, so an equal pair leaves no details behind.
            if (delta != null)
                context.setVisitedDetails(identityPair,delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final DelayDelegationUpdate that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // A per-type policy in the context decides whether the value attribute is compared, and
        // how.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // Without a policy, the array is compared with the engine's default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,Engine.instance._value.delta(this._value, that._value, context));
        } else {
            // A policy that omits value skips the comparison, leaving the list null, so delta
            // reports no difference even when the arrays differ. When value is present, the
            // policy's algorithm is used.
            if (classPolicy.containsAttribute(Attributes.value)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
                deltas = AttributeEngine.add(deltas,Engine.instance._value.delta(this._value,that._value, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Names the attributes a delta policy can select; the only one is value, which every version
     * supports.
     */
    public enum Attributes implements Versioned {
        value;

		public boolean isSupportedBy(final NMVersion version) {
		    return true;
		}        
    }

	public boolean isSupportedBy(final NMVersion version) {
	    return true;
	}

    public static class Engine extends ClassEngine {
        public static final Engine instance = new Engine(DelayDelegationUpdate.class,false,false);
        /**
         * Null until initialise runs, and every attribute operation on this class dereferences it.
         */
        public AttributeEngine<Attributes> _value;
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {super((Class)type,isAbstract,isFinal);}
        protected void initialise() {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // The default engine treats value as an array whose elements are handled by
            // DelayDelegation's own engine.
            TypeEngine defaultEngine = new ArrayTypeEngine(null,null,false,false,false,false,new ClassTypeEngine(DelayDelegation.Engine.instance));
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // No contextual engines, optionality overrides or affecting contexts are registered;
            // only the default engine is supplied.
            _value = new AttributeEngine<Attributes>(Attributes.value,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }
        public DelayDelegationUpdate create() {
            return new DelayDelegationUpdate();
        }
    }
}
