/*
 * Models a rule-tree condition that carries a single string attribute, value, on top of the
 * behaviour inherited from Condition. Equality, copying, validation and delta computation each run
 * the superclass step first. They then hand the value to the shared Engine.instance._value
 * attribute engine. Validation and delta store their results in the passed context, keyed by this
 * object or by the compared pair, so a node reached twice in one traversal is processed once.
 * _value in the engine is assigned only in Engine.initialise, so every attribute operation here
 * relies on that having run.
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

public class CodeCondition extends Condition {

	/**
	 * Attribute keys used by delta policies to select or skip attributes; value reports support
	 * for every NMVersion.
	 */
	public enum Attributes implements Versioned {
		value;
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}
	
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_env_rs_trees_CodeCondition";	
	
	@Override
	public String typeId() { 
		return TYPE_ID;	
	}
	@Override
	public Object deltaId() {
		// The instance itself is its delta identity, so deltas match objects by reference rather
		// than by content.
		return this;	
	}
	@Override
	public String typeId(Class<?> invokerClass) {
        // Condition.discriminator calls this with Condition.class, which lands here and yields
        // this class's TYPE_ID, a constant name in Condition.Discriminator; other invokers fall to
        // Condition's version, which calls the overridden typeId() and so gives the same string.
        if (invokerClass == CodeCondition.class ||
		 invokerClass == CodeCondition.class.getSuperclass()) {
			return TYPE_ID;
		} else {
			return super.typeId(invokerClass);
		}
	}
    
/**
 * The only attribute; it may be null, and it is compared, copied, validated and diffed through the
 * engine, never directly.
 */
private String _value;
    
    public void setValue(String value) {
		_value = value;
    }
    
    public String getValue() {
    	return _value;
    }
	
	 
	@Override
	public int hashCode() {
		// The value is not mixed in, so the hash is whatever Condition returns.
		int code = super.hashCode();
		return code;	
	}
	
	public CodeCondition copy() {
		// A fresh IEM CopyContext per call, so no copy state carries over between calls.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = (this == o);
		// The superclass check only requires o to be a Condition; the instanceof test then
		// restricts the field comparison to CodeCondition and makes the cast safe.
		if ((!equals) && super.deepEquals(o, context) && (o instanceof CodeCondition)) {
			final CodeCondition that = (CodeCondition) o;
			equals = Engine.instance._value.deepEquals(_value, that._value, context);
 		}
 		return equals;
	}
	
	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
        // A repeat visit returns the stored result, which may be null when there was no error.
        if (context.wasVisited(this)) {
        	error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
        	// Marking before validating means a cycle back to this node stops here instead of
        	// recursing again.
        	context.setVisited(this);
	                            
			error = validateClass(context, version);
			
			context.setVisitedDetails(this, error);
        }
        return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		// The superclass contributes the version-support error; ClassTypeEngine.add merges it with
		// this class's attribute errors under this type id, while element and context error maps
		// stay null.
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);


		String[] emElementErrorsStr = null;
		
		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(this.typeId(), error, 
			attributeValidationErrorList,
			emElementErrorsStr,
			validationErrorsStr);
	};
	
	private List<AttributeValidationError> validateAttributes(final ValidateContext context,  final NMVersion version) {
		List<AttributeValidationError> errors = null;
		// The list starts as null and is handed to AttributeEngine.add together with the value's
		// validation result.
		errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, context, version));
		return errors;
	}
	
	public CodeCondition deepCopy(CopyContext context) {
		final CodeCondition copy = new CodeCondition();
		// Attributes are copied after construction, superclass first, through the same context.
		deepCopyAttributes(copy, context);
		return copy;	
	}
		
	protected void deepCopyAttributes(CodeCondition copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		// The engine copies the string through the context and returns Object, hence the cast.
		copy._value = (String)Engine.instance._value.deepCopy(_value, context);
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
        // Keyed by the pair (this, o), so comparing the same two objects again in one context
        // reuses the first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
        	delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
        	context.setVisited(identityPair);
			// Null other side: a null delta of left false and right true records that only the
			// right side is null, with no attribute comparison.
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
		        List<AttributeDelta> attributeDeltaList = deltaAttributes((CodeCondition)o, context);
		        // A null attribute list means no difference was reported, so no ClassTypeDelta is
		        // built and null is returned.
		        if (attributeDeltaList != null) {
		        	delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
		            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
		            attributeDeltaList.toArray(attributeDeltas);
		            delta.setAttributeDeltas(attributeDeltas);
		        }
			}
			// Only non-null deltas are stored as visit details.
			if (delta != null) context.setVisitedDetails(identityPair, delta);
		}
        return delta;
	}

	protected List<AttributeDelta> deltaAttributes(CodeCondition that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// With no policy for this type the value is always diffed with the default algorithm; with
		// a policy it is diffed only if the policy lists Attributes.value, using that attribute's
		// algorithm, and skipped otherwise.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.value)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
				deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, algorithm, context));
			}
		}
		return deltas;
	}
	
	public static class Engine extends Condition.Engine {
		/**
		 * Shared engine for this concrete class; the two false flags are isAbstract and isFinal.
		 */
		public static final CodeCondition.Engine instance = 
			new CodeCondition.Engine(CodeCondition.class, false, false);
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		public AttributeEngine<Attributes> _value;
		
		protected void initialise() {
			super.initialise();
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			// Default string engine for the IEM model; the contextual engine, optionality and
			// affecting-context collections are left empty, so no context overrides this default.
			TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);			
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_value = new AttributeEngine<CodeCondition.Attributes>
				(Attributes.value , true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}
		
		public CodeCondition create() {
			return new CodeCondition();
		}
	}

}
