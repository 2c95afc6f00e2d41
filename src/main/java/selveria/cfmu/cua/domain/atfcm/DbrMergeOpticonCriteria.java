/*
 * Holds a reply that carries an array of cost modifiers, and implements deep copy, deep equality,
 * validation and delta computation for it. Each operation first delegates to the Reply superclass
 * for the inherited attributes, then handles the single own field through the attribute engine
 * held by the singleton Engine. Validation and delta record visited objects, or object pairs, in
 * their context, so a repeated visit returns the stored result instead of recursing. The
 * Attributes enum names the inherited and own attributes that delta policies select by.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbrMergeOpticonCriteria extends Reply {
	private static final long serialVersionUID = 1L;

	/** Class ID. */
	public static final String TYPE_ID = "_atfcm_DbrMergeOpticonCriteria";

	@Override
	public String typeId() { return TYPE_ID; }
	
	/**
	 * The instance itself serves as its delta identity.
	 */
	@Override
	public Object deltaId() { return this; }
	
	@Override
	public String typeId(final Class<?> invokerClass){
		// This class's ID is returned for this class and for its direct superclass Reply; other
		// invoker classes are resolved up the superclass chain.
		if(invokerClass == DbrMergeOpticonCriteria.class || invokerClass == DbrMergeOpticonCriteria.class.getSuperclass())
			return TYPE_ID;
		
		return super.typeId(invokerClass);
	}
	
	/* costModifiers */
	private CostModifier[] _costModifiers;
		
	/** costModifiers. */
	public void setCostModifiers(final CostModifier[] costModifiers) { this._costModifiers = costModifiers; }
	
	/** costModifiers. */
	public CostModifier[] getCostModifiers() { return this._costModifiers; }

	/**
	 * costModifiers is not mixed in, so the hash equals the superclass one. Objects that are
	 * deep-equal still hash alike.
	 */
	@Override
	public int hashCode() {
		int code = super.hashCode();

		return code;
	}
	
	@Override
	public DbrMergeOpticonCriteria copy() { 
		return deepCopy(new CopyContext(ExchangeModelType.IEM)); 
	}
	
	@Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		boolean equals = this == o;
		
		// Identity is equal at once. Otherwise the superclass attributes must match and o must be
		// this type before the arrays are compared by their engine.
		if(!equals && super.deepEquals(o, context) && o instanceof DbrMergeOpticonCriteria) {
			final DbrMergeOpticonCriteria that = (DbrMergeOpticonCriteria)o;
			
			equals = Engine.instance._costModifiers.deepEquals(this._costModifiers, that._costModifiers, context);
		}
		
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
	
		// The object is marked visited before validation, so a cycle back to it does not recurse.
		// Later visits reuse the error stored when validation finished.
		if(context.wasVisited(this))
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		else {
			context.setVisited(this);
							
			error = validateClass(context, version);
	
			context.setVisitedDetails(this, error);
		}
		
		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		final ClassTypeValidationError error = super.validateClass(context, version);
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// No element-level or named errors exist for this class, so only the superclass and
		// attribute errors are combined.
		final String[] emElementErrorsStr = null;
		final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
	
		return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._costModifiers.validate(this._costModifiers, context, version));

		return errors;
	}
	
	@Override
	public DbrMergeOpticonCriteria deepCopy(final CopyContext context) {
		// The superclass fields are copied first, then the array through its engine, with the
		// result cast back to CostModifier[].
		final DbrMergeOpticonCriteria copy = new DbrMergeOpticonCriteria();
		
		deepCopyAttributes(copy, context);
	
		return copy;
	}

	protected void deepCopyAttributes(final DbrMergeOpticonCriteria copy, final CopyContext context) {
		super.deepCopyAttributes(copy, context);

		copy._costModifiers = (CostModifier[])Engine.instance._costModifiers.deepCopy(this._costModifiers, context);
	}
	
	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;
	
		// Visits are keyed by the pair (this, o), so one object compared with different partners
		// is tracked separately.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		
		if(context.wasVisited(identityPair))
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		else {
			context.setVisited(identityPair);
	
			// Against null, the delta marks this side (left) non-null and the other side (right)
			// null, and no attributes are compared.
			if(o == null) {
				delta = new ClassTypeDelta();

				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if(!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();

				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrMergeOpticonCriteria)o, context);
	
				// A null attribute list means no difference, and null is returned; only non-null
				// deltas are stored for the pair.
				if(attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
				
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
		
			if(delta != null)
				context.setVisitedDetails(identityPair, delta);
		}
	
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(final DbrMergeOpticonCriteria that, final DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// Without a policy for this type, costModifiers is compared with its default algorithm.
		// With one, it is compared only if the policy lists it, using the policy's algorithm.
		// Inherited attributes are always handled by super.deltaAttributes first.
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if(classPolicy == null) 
			deltas = AttributeEngine.add(deltas, Engine.instance._costModifiers.delta(this._costModifiers, that._costModifiers, context));
		else {
			if(classPolicy.containsAttribute(Attributes.costModifiers)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.costModifiers);
				deltas = AttributeEngine.add(deltas, Engine.instance._costModifiers.delta(this._costModifiers, that._costModifiers, algorithm, context));
			}
		}
		
		return deltas;
	}

	/** Attributes in a defined order. */
	public enum Attributes implements Versioned {
		timeStamp,
		error,
		costModifiers;
		
		@Override
		public boolean isSupportedBy(final NMVersion version) { return true; }
	}
	
	
	@Override
	public boolean isSupportedBy(final NMVersion version) {
		return true;
	}


	/**
	 * Describes this class to the model engine; initialise builds the costModifiers engine.
	 */
	public static class Engine extends Reply.Engine {
		public static final Engine instance = new Engine(DbrMergeOpticonCriteria.class, false, false);
		
		/**
		 * This engine is assigned only in initialise, so it stays null until that has run.
		 */
		public AttributeEngine<Attributes> _costModifiers;
		
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
		
		@Override
		protected void initialise() {
			super.initialise();
			
			final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			
			// costModifiers is an array whose elements are handled by the CostModifier class
			// engine, with empty contextual maps.
			final TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(CostModifier.Engine.instance));
			final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

			_costModifiers = new AttributeEngine<Attributes>(Attributes.costModifiers, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
		}
		
		@Override
		public DbrMergeOpticonCriteria create() {
			return new DbrMergeOpticonCriteria();
		}
	}


}
