/*
 * Holds a routing element made of two positioned-object headers and implements deep equality,
 * validation, deep copy and delta computation over them. Each operation first delegates to the
 * RoutingElement superclass for inherited attributes, then applies the matching operation of a
 * per-attribute AttributeEngine held by the static Engine singleton. Validation and delta results
 * are recorded in the caller's context, keyed by this object or by an identity pair, so a revisit
 * returns the stored result instead of recursing again. The attribute engines are only assigned in
 * Engine.initialise, so that must have run before any of these operations dereference them.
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RoutingElementDctSegment extends RoutingElement {
	
    private static final long serialVersionUID = 1L;
    
    /**
     * Returned by typeId() and also used as the key for looking up a class-specific delta policy
     * in deltaAttributes.
     */
    public static final String TYPE_ID = "_env_rs_RoutingElementDctSegment";
    
    private EnvObjectHeader _positionedObject1;
    
    private EnvObjectHeader _positionedObject2;

    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * The instance itself serves as its delta identity, not any attribute value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when asked on behalf of this class or its direct superclass, otherwise
     * defers upward; e.g. typeId(RoutingElement.class) on an instance yields this type's id.
     */
    public String typeId(Class<?> invokerClass) {
        return ((invokerClass == RoutingElementDctSegment.class) || (invokerClass == RoutingElementDctSegment.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
    }

    public void setPositionedObject1(EnvObjectHeader param) {
        this._positionedObject1 = param;
    }
    
    public EnvObjectHeader getPositionedObject1() {
        return this._positionedObject1;
    }
    
    public void setPositionedObject2(EnvObjectHeader param) {
        this._positionedObject2 = param;
    }
    
    public EnvObjectHeader getPositionedObject2() {
        return this._positionedObject2;
    }
    
    /**
     * Only the superclass hash is used, so two segments differing only in their positioned objects
     * share a hash code.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Attribute keys consulted by delta policies; every constant reports support for every
     * NMVersion.
     */
    public enum Attributes implements Versioned {
        verticalLimits,
        positionedObject1,
        positionedObject2;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * No version gating: the type is reported as supported for any NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
	@Override
	public RoutingElementDctSegment copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits to true; otherwise the superclass check must pass and o must be
        // a RoutingElementDctSegment, so null or another type leaves false.
        boolean equals = (this == o);
        if (!equals) {
            if (super.deepEquals(o, context) && (o instanceof RoutingElementDctSegment)) {
            	RoutingElementDctSegment that = (RoutingElementDctSegment) o;
                // The && stops at the first differing header, so the second engine comparison only
                // runs when the first matches.
                equals = Engine.instance._positionedObject1.deepEquals(this._positionedObject1, that._positionedObject1, context) &&
                         Engine.instance._positionedObject2.deepEquals(this._positionedObject2, that._positionedObject2, context);
            }
                        
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A revisit returns whatever details were stored for this object, which ends recursion
        // through cyclic references.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs so a cycle back to this object hits the
            // visited branch instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        // Superclass errors are merged with this class's attribute errors; no element or grouped
        // errors are produced at this level, hence the null arguments below.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

		// The list starts null and is threaded through AttributeEngine.add once per attribute,
		// first positionedObject1 then positionedObject2.
		errors = AttributeEngine.add(errors, Engine.instance._positionedObject1.validate(this._positionedObject1, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._positionedObject2.validate(this._positionedObject2, context, version));

        return errors;
    }
    
	@Override
	public RoutingElementDctSegment deepCopy(CopyContext context) {
		RoutingElementDctSegment copy = new RoutingElementDctSegment();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
    protected void deepCopyAttributes(RoutingElementDctSegment copy, CopyContext context) {
    	// Superclass attributes are copied before the two headers, each via its own attribute
    	// engine within the same CopyContext.
    	super.deepCopyAttributes(copy, context);
		// The cast is needed because the engine's deepCopy does not return the header type
		// directly.
		copy._positionedObject1 = (EnvObjectHeader) Engine.instance._positionedObject1.deepCopy(this._positionedObject1, context);
		copy._positionedObject2 = (EnvObjectHeader) Engine.instance._positionedObject2.deepCopy(this._positionedObject2, context);
	}

    @SuppressWarnings("unchecked")
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // A pair already seen returns its stored delta, or null if no delta was stored for it.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);

        } else {

            // Marking before comparing keeps cyclic graphs from recursing forever on the same
            // pair.
            context.setVisited(identityPair);

            // Comparing against null produces only a null-delta with left FALSE and right TRUE; no
            // attributes are compared.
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
                // The equal type id is what the cast relies on; a null list means no attribute
                // differed and the delta stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RoutingElementDctSegment) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored, so an identical pair stays visited without details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RoutingElementDctSegment that, DeltaContext context) {
        // Starts from the superclass attribute deltas, then appends this class's own.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // Without a policy for TYPE_ID both headers are compared with the engines' default
        // algorithm.
        if (classPolicy == null) {

			deltas = AttributeEngine.add(deltas, Engine.instance._positionedObject1.delta(this._positionedObject1, that._positionedObject1, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._positionedObject2.delta(this._positionedObject2, that._positionedObject2, context));
			
        } else {

            // With a policy, only the attributes it lists are compared, each with the algorithm
            // the policy assigns to it.
            if (classPolicy.containsAttribute(RoutingElementDctSegment.Attributes.positionedObject1)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RoutingElementDctSegment.Attributes.positionedObject1);

				deltas = AttributeEngine.add(deltas, Engine.instance._positionedObject1.delta(this._positionedObject1, that._positionedObject1, algorithm, context));
			}
			if (classPolicy.containsAttribute(RoutingElementDctSegment.Attributes.positionedObject2)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RoutingElementDctSegment.Attributes.positionedObject2);

				deltas = AttributeEngine.add(deltas, Engine.instance._positionedObject2.delta(this._positionedObject2, that._positionedObject2, algorithm, context));
			}
        }

        return deltas;
    }

    public static class Engine extends RoutingElement.Engine {

        /**
         * Shared singleton consulted by every instance method above; constructed as neither
         * abstract nor final.
         */
        public static final RoutingElementDctSegment.Engine instance = new RoutingElementDctSegment.Engine(RoutingElementDctSegment.class, false, false);

        public AttributeEngine<RoutingElementDctSegment.Attributes> _positionedObject1;
        
        public AttributeEngine<RoutingElementDctSegment.Attributes> _positionedObject2;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            
            // One affectingContexts set is passed to both attribute engines, so they share it.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            
            // The default engine compares and copies positionedObject1 through the EnvObjectHeader
            // class engine; the contextual maps start empty.
            TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
			_positionedObject1 = new AttributeEngine<RoutingElementDctSegment.Attributes>(RoutingElementDctSegment.Attributes.positionedObject1, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            // A fresh default engine and fresh maps keep positionedObject2 from sharing them with
            // positionedObject1.
            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
			_positionedObject2 = new AttributeEngine<RoutingElementDctSegment.Attributes>(RoutingElementDctSegment.Attributes.positionedObject2, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Produces an empty segment whose headers are null until set.
         */
        public RoutingElementDctSegment create() {
            return new RoutingElementDctSegment();
        }

    }
}
