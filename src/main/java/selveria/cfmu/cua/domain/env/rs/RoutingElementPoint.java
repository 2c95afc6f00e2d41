/*
 * Holds a routing element that pairs a positioned-object header with a FraPointType value, and
 * implements deep equality, validation, deep copy and delta computation over them. Each operation
 * hands inherited attributes to the RoutingElement superclass first, then runs the matching
 * operation of the per-attribute engines in the static Engine singleton: a class engine for the
 * header and an enum engine for the point type. Validation and delta results are recorded in the
 * caller's context, keyed by this object or by an identity pair, so repeated visits reuse stored
 * results. The attribute engines exist only after Engine.initialise has run.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.cua.domain.env.FraPointType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RoutingElementPoint extends RoutingElement {
	
    private static final long serialVersionUID = 1L;
    
    /**
     * Both the value of typeId() and the key under which deltaAttributes looks up a class delta
     * policy.
     */
    public static final String TYPE_ID = "_env_rs_RoutingElementPoint";
    
    private EnvObjectHeader _id;
    
    private FraPointType _fraType;

    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * Delta identity is the instance itself rather than the id header.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Returns TYPE_ID for this class or RoutingElement as invoker; any other class is resolved by
     * the superclass.
     */
    public String typeId(Class<?> invokerClass) {
        return ((invokerClass == RoutingElementPoint.class) || (invokerClass == RoutingElementPoint.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
    }

    public void setId(EnvObjectHeader param) {
        this._id = param;
    }
    
    public EnvObjectHeader getId() {
        return this._id;
    }
    
    public void setFraType(FraPointType param) {
        this._fraType = param;
    }
    
    public FraPointType getFraType() {
        return this._fraType;
    }
    
    /**
     * Hash depends on the superclass only; id and fraType do not contribute.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Attribute keys used by delta policies; all of them report support for any NMVersion.
     */
    public enum Attributes implements Versioned {
        verticalLimits,
        id,
        fraType;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Supported unconditionally for every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
	@Override
	public RoutingElementPoint copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Same instance is equal at once; otherwise the superclass must agree and o must be a
        // RoutingElementPoint, so null or another class yields false.
        boolean equals = (this == o);
        if (!equals) {
            if (super.deepEquals(o, context) && (o instanceof RoutingElementPoint)) {
            	RoutingElementPoint that = (RoutingElementPoint) o;
                // The id header is compared first; fraType is compared only when the ids match.
                equals = Engine.instance._id.deepEquals(this._id, that._id, context) &&
                         Engine.instance._fraType.deepEquals(this._fraType, that._fraType, context);
            }
                        
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // Reuses details already stored in this context for the object, which also stops recursion
        // through cycles.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Set before validating so a cycle that reaches this point again takes the visited
            // branch.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        // Combines superclass errors with the id and fraType errors; this class adds no element or
        // grouped errors, so those arguments are null.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

		// Errors accumulate from null through AttributeEngine.add, id first and fraType second.
		errors = AttributeEngine.add(errors, Engine.instance._id.validate(this._id, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fraType.validate(this._fraType, context, version));

        return errors;
    }
    
	@Override
	public RoutingElementPoint deepCopy(CopyContext context) {
		RoutingElementPoint copy = new RoutingElementPoint();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
    protected void deepCopyAttributes(RoutingElementPoint copy, CopyContext context) {
    	// Inherited attributes first, then the header and the enum value, each copied through its
    	// own engine in the shared context.
    	super.deepCopyAttributes(copy, context);
		copy._id = (EnvObjectHeader) Engine.instance._id.deepCopy(this._id, context);
		copy._fraType = (FraPointType) Engine.instance._fraType.deepCopy(this._fraType, context);
	}

    /**
     * Possible results: a null-delta when o is null, a type-id delta when the type ids differ,
     * attribute deltas when some attribute differs, or null when nothing differs.
     */
    @SuppressWarnings("unchecked")
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // A pair seen before returns its stored delta, or null if none was stored.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);

        } else {

            // Recorded as visited before comparison so cyclic references do not recurse
            // indefinitely.
            context.setVisited(identityPair);

            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                // Left FALSE and right TRUE encode that only the other side is null.
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);

            } else {
                // The cast depends on the type ids having matched; a null list leaves the delta
                // null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RoutingElementPoint) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only found differences are stored; identical pairs stay visited with no details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RoutingElementPoint that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        // A policy registered under TYPE_ID narrows which attributes are compared and how.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {

			// No policy: both id and fraType are compared with their engines' default algorithm.
			deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._fraType.delta(this._fraType, that._fraType, context));
			
        } else {

            // With a policy, an attribute it omits is skipped entirely, and each listed attribute
            // uses the algorithm the policy gives it.
            if (classPolicy.containsAttribute(RoutingElementPoint.Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RoutingElementPoint.Attributes.id);

				deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
			}
			if (classPolicy.containsAttribute(RoutingElementPoint.Attributes.fraType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RoutingElementPoint.Attributes.fraType);

				deltas = AttributeEngine.add(deltas, Engine.instance._fraType.delta(this._fraType, that._fraType, algorithm, context));
			}
        }

        return deltas;
    }

    public static class Engine extends RoutingElement.Engine {

        /**
         * Singleton whose attribute engines every instance method above relies on; built as
         * neither abstract nor final.
         */
        public static final RoutingElementPoint.Engine instance = new RoutingElementPoint.Engine(RoutingElementPoint.class, false, false);

        public AttributeEngine<RoutingElementPoint.Attributes> _id;
        
        public AttributeEngine<RoutingElementPoint.Attributes> _fraType;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            
            // This set is shared by the id and fraType attribute engines.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            
            // id is handled by a class engine over EnvObjectHeader, with empty contextual engine
            // and optionality maps.
            TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
			_id = new AttributeEngine<RoutingElementPoint.Attributes>(RoutingElementPoint.Attributes.id, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            // fraType gets an enum engine over FraPointType and its own empty maps, separate from
            // those built for id.
            TypeEngine defaultEnumEngine = new EnumTypeEngine(FraPointType.Engine.instance);
            
            Map<ValidationContext, TypeEngine> contextualEnumEngines = new HashMap<ValidationContext, TypeEngine>();
            
            Map<ValidationContext, AttributePresence> contextualEnumOptionality = new HashMap<ValidationContext, AttributePresence>();
            
			_fraType = new AttributeEngine<RoutingElementPoint.Attributes>(RoutingElementPoint.Attributes.fraType, true, defaultEnumEngine, contextualEnumEngines, contextualEnumOptionality, affectingContexts);
        }

        /**
         * Returns a point with a null id and a null fraType until they are set.
         */
        public RoutingElementPoint create() {
            return new RoutingElementPoint();
        }

    }
}
