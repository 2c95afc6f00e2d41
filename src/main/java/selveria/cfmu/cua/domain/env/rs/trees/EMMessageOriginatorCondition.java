/*
 * Defines a model condition that carries one string attribute, value, described as the value used
 * to match a message originator, extending Condition. Equality, validation, copying and delta
 * computation each run the superclass step first and then handle value through the static
 * Engine.instance._value attribute engine, which Engine.initialise must have set beforehand.
 * Validation results per object and delta results per object pair are stored in the passed
 * context, so repeated visits within one context reuse the stored result.
 */
package selveria.cfmu.cua.domain.env.rs.trees;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

/**
 * Condition holding a value for matching the message originator.
 * <br/>
 * <strong>owned attributes:</strong> value (String)
 */
public class EMMessageOriginatorCondition extends Condition {

	private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_rs_trees_EMMessageOriginatorCondition";

	public String typeId() {
		return TYPE_ID;
	}
	
	public Object deltaId() {
		return this;
	}
	
    /**
     * Answers with TYPE_ID for this class or its direct superclass, Condition, and defers to the
     * superclass for any other invoker.
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass==EMMessageOriginatorCondition.class || invokerClass==EMMessageOriginatorCondition.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
	}
	
	/**
	 *	the value used to match the message originator<br>type:<code>String</code><br/>
	 */
	private String _value;
	
	/**
	 * This method sets the value attribute.
	 * @param _value The value to set
	 */
	public void setValue( final String _value ) {
		this._value = _value;
	}

	/**
	 * This method returns the value attribute.
	 * @return String
	 */
	public String getValue()  {
		return _value;
	}

	/**
	 * The hash comes from the superclass alone, so value never affects it and conditions differing
	 * only in value collide.
	 */
	public int hashCode() {
		int code = super.hashCode();
		return code;
	}
	
	public EMMessageOriginatorCondition copy() {
		// Each call creates its own IEM copy context, so no visit state carries over between
		// separate copies.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Identity returns true directly; otherwise the superclass comparison and the type check
		// must both succeed before value is compared, and a null o fails the type check.
		boolean equals = this == o; 

		// Handle inherited attributes
		if (!equals && super.deepEquals(o, context) && (o instanceof EMMessageOriginatorCondition)) {
			final EMMessageOriginatorCondition that = (EMMessageOriginatorCondition) o;
			// Handle owned attributes
			equals = EMMessageOriginatorCondition.Engine.instance._value.deepEquals(_value, that._value, context);

		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		
		// Marking the object visited before validateClass runs makes a re-entrant call for it in
		// the same context take this branch rather than validate again.
		if ( context.wasVisited(this) ) {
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
		// Merges superclass errors with the attribute errors under this type id, passing null for
		// element errors and for the general error map.
		ClassTypeValidationError error = super.validateClass(context, version);;
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId() , error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
	
		// Begins as null and becomes whatever AttributeEngine.add returns once the value check is
		// added.
		List<AttributeValidationError> errors = null;
	
		errors = AttributeEngine.add(	errors, 
                             			EMMessageOriginatorCondition.Engine.instance._value.validate(_value, context, version) );
		
	
		return errors;
	}

    /**
     * Makes a deep copy of the instance.
     * @return a new instance with its attributes deep copied
     */
	public EMMessageOriginatorCondition deepCopy(CopyContext context) {
		EMMessageOriginatorCondition copy = new EMMessageOriginatorCondition();
		
		deepCopyAttributes(copy, context);
		
		return copy;
	}
	
	/**
	 * Makes a deep copy of the class's attributes (including inherited ones).
	 */
	protected void deepCopyAttributes(EMMessageOriginatorCondition copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);

		// Inherited attributes are copied by the superclass first; value is copied through the
		// attribute engine.
		copy._value = (String) EMMessageOriginatorCondition.Engine.instance._value.deepCopy(_value, context);
	}
	
	/**
	 * Computes the delta between the instance and the other object.
	 * @param o The object for delta.
	 * @return The delta, if any; {@code null} otherwise.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		
		// Keys the visit record on this object paired with o, so each pair is compared at most
		// once per context.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		
		if ( context.wasVisited(identityPair) ) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);		
			
			if (o==null) {
				// For a null o, the null flag delta records left FALSE for this object and right
				// TRUE for the missing one.
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
			// Check the type IDs
				delta = new ClassTypeDelta();
		
				// When types differ only the type ids are recorded, for example left
				// _env_rs_trees_EMMessageOriginatorCondition and right
				// _env_rs_trees_EMFlightPlanPatternCondition, and attributes are not compared.
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight( o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
			// Calculate attribute deltas if the type IDs are the same.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((EMMessageOriginatorCondition) o, context);
				
				// A null list means no inherited attribute and not value differ, so the method
				// returns null.
				if (attributeDeltaList!=null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// The pair's visit details are written only when a delta was produced.
			if (delta!=null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}			
		
		return delta;
	}
	
	/**
	 * Computes the attribute deltas between the instance and the other object.
	 * @param that The object for delta.
	 * @return The attribute deltas list if found, or {@code null} if not found.
	 */
	protected List<AttributeDelta> deltaAttributes(EMMessageOriginatorCondition that, DeltaContext context) {
	    List<AttributeDelta> deltas = super.deltaAttributes(that,context);
		// Without a policy for this type value uses the default algorithm; a policy that omits
		// value leaves it uncompared; a policy that includes it provides the algorithm.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		
		if (classPolicy==null) {
			deltas = AttributeEngine.add(deltas, EMMessageOriginatorCondition.Engine.instance._value.delta(_value, that._value, context ));
		} else if (classPolicy.containsAttribute(Attributes.value)) {
			TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
			deltas = AttributeEngine.add(deltas, EMMessageOriginatorCondition.Engine.instance._value.delta(_value, that._value, algorithm, context ));
		}

		return deltas;
	}
	
	/**
	 * Always true, so this class is accepted under every NMVersion.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	/**
	 * Keeps the attribute engines for this type in a single static instance; _value is null until
	 * initialise sets it.
	 */
	public static class Engine extends Condition.Engine {

		public static final EMMessageOriginatorCondition.Engine instance = new EMMessageOriginatorCondition.Engine(EMMessageOriginatorCondition.class, false, false);
		
        /**
         * owned attributes:
         * {@code _value}
         */
        public AttributeEngine<Attributes> _value;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		protected void initialise() {
			super.initialise();

            // The empty set and maps give the value engine no contextual type engines, presence
            // rules or affecting contexts beyond the default string engine.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

    		
    		_value            =
    	  		 new AttributeEngine<Attributes>(Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


		}

		@Override
		public EMMessageOriginatorCondition create() {
			return new EMMessageOriginatorCondition();
		}

	}

	/**
	 * Names the single owned attribute; deltaAttributes uses it as the ClassDeltaPolicy key.
	 */
	public enum Attributes implements Versioned {	
		 value;
			
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}

	}

}
