/*
 * Holds a reply that carries a measure reference and an array of detailed flight replies, and
 * implements deep copy, deep equality, validation and delta computation for it. Each operation
 * first delegates to the Reply superclass for the inherited attributes, then handles the two own
 * fields through the per-attribute engines held by the singleton Engine. Validation and delta
 * record visited objects, or object pairs, in their context, so a repeated visit returns the
 * stored result instead of recursing again. The nested Attributes enum names every attribute, the
 * inherited ones included, and delta policies select attributes by these names.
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
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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

public class DbrMeasureResultsAndNID extends Reply {
	private static final long serialVersionUID = 1L;

	/** Class ID. */
	public static final String TYPE_ID = "_atfcm_DbrMeasureResultsAndNID";

	@Override
	public String typeId() { return TYPE_ID; }
	
	/**
	 * The instance itself serves as its delta identity.
	 */
	@Override
	public Object deltaId() { return this; }
	
	@Override
	public String typeId(final Class<?> invokerClass){
		// This class's ID is returned both for this class and for its direct superclass Reply; any
		// other invoker class is resolved up the superclass chain.
		if(invokerClass == DbrMeasureResultsAndNID.class || invokerClass == DbrMeasureResultsAndNID.class.getSuperclass())
			return TYPE_ID;
		
		return super.typeId(invokerClass);
	}
	
	/* fromMeasure */
	private MeasureTypeAndId _fromMeasure;
	/* replies */
	private FlightOplogDetailedReply[] _replies;
		
	/** fromMeasure. */
	public void setFromMeasure(final MeasureTypeAndId fromMeasure) { this._fromMeasure = fromMeasure; }
	
	/** fromMeasure. */
	public MeasureTypeAndId getFromMeasure() { return this._fromMeasure; }

	/** replies. */
	public void setReplies(final FlightOplogDetailedReply[] replies) { this._replies = replies; }
	
	/** replies. */
	public FlightOplogDetailedReply[] getReplies() { return this._replies; }

	/**
	 * The two own fields are not mixed in, so the hash stays the superclass one. Objects that
	 * deepEquals finds equal therefore still hash alike.
	 */
	@Override
	public int hashCode() {
		int code = super.hashCode();

		return code;
	}
	
	/**
	 * Starts a deep copy with a fresh IEM copy context.
	 */
	@Override
	public DbrMeasureResultsAndNID copy() { 
		return deepCopy(new CopyContext(ExchangeModelType.IEM)); 
	}
	
	@Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		boolean equals = this == o;
		
		// An identical reference is equal at once. Otherwise the superclass attributes must match
		// and o must be this type before the two fields are compared through their engines.
		if(!equals && super.deepEquals(o, context) && o instanceof DbrMeasureResultsAndNID) {
			final DbrMeasureResultsAndNID that = (DbrMeasureResultsAndNID)o;
			
			equals = Engine.instance._fromMeasure.deepEquals(this._fromMeasure, that._fromMeasure, context) &&
						Engine.instance._replies.deepEquals(this._replies, that._replies, context);
		}
		
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
	
		// The object is marked visited before validateClass runs, so a cyclic reference back to it
		// does not recurse. Later visits return the error stored once validation finished.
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
		// This class adds no element-level or named validation errors, so only the superclass
		// error and the attribute errors are combined.
		final String[] emElementErrorsStr = null;
		final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
	
		return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		List<AttributeValidationError> errors = null;

		// Each attribute's result is merged in turn through AttributeEngine.add, starting from
		// null.
		errors = AttributeEngine.add(errors, Engine.instance._fromMeasure.validate(this._fromMeasure, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._replies.validate(this._replies, context, version));

		return errors;
	}
	
	@Override
	public DbrMeasureResultsAndNID deepCopy(final CopyContext context) {
		final DbrMeasureResultsAndNID copy = new DbrMeasureResultsAndNID();
		
		// The superclass fields are copied first, then the two own fields through their engines.
		// The engines' results are cast back to the field types.
		deepCopyAttributes(copy, context);
	
		return copy;
	}

	protected void deepCopyAttributes(final DbrMeasureResultsAndNID copy, final CopyContext context) {
		super.deepCopyAttributes(copy, context);

		copy._fromMeasure = (MeasureTypeAndId)Engine.instance._fromMeasure.deepCopy(this._fromMeasure, context);
		copy._replies = (FlightOplogDetailedReply[])Engine.instance._replies.deepCopy(this._replies, context);
	}
	
	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;
	
		// Visits are keyed by the pair (this, o), so the same object compared with different
		// partners is tracked separately.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		
		if(context.wasVisited(identityPair))
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		else {
			context.setVisited(identityPair);
	
			// Comparing with null records this side (left) as non-null and the other side (right)
			// as null, without comparing attributes.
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
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrMeasureResultsAndNID)o, context);
	
				// A null attribute list leaves the delta null, so an unchanged pair returns null.
				if(attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
				
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
		
			// Only a non-null delta is stored for the pair.
			if(delta != null)
				context.setVisitedDetails(identityPair, delta);
		}
	
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(final DbrMeasureResultsAndNID that, final DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// Without a policy for this type, both own attributes are compared with their default
		// algorithms. With one, only the attributes the policy lists are compared, each with the
		// algorithm it names. The inherited attributes are always handled first by
		// super.deltaAttributes.
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if(classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._fromMeasure.delta(this._fromMeasure, that._fromMeasure, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._replies.delta(this._replies, that._replies, context));
		}
		else {
			if(classPolicy.containsAttribute(Attributes.fromMeasure)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fromMeasure);
				deltas = AttributeEngine.add(deltas, Engine.instance._fromMeasure.delta(this._fromMeasure, that._fromMeasure, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.replies)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.replies);
				deltas = AttributeEngine.add(deltas, Engine.instance._replies.delta(this._replies, that._replies, algorithm, context));
			}
		}
		
		return deltas;
	}

	/** Attributes in a defined order. */
	public enum Attributes implements Versioned {
		timeStamp,
		error,
		fromMeasure,
		replies;
		
		@Override
		public boolean isSupportedBy(final NMVersion version) { return true; }
	}
	
	
	@Override
	public boolean isSupportedBy(final NMVersion version) {
		return true;
	}


	/**
	 * Describes this class to the model engine. initialise builds one AttributeEngine per own
	 * attribute, and each AttributeEngine gets empty contextual maps; both share one
	 * affectingContexts set.
	 */
	public static class Engine extends Reply.Engine {
		public static final Engine instance = new Engine(DbrMeasureResultsAndNID.class, false, false);
		
		/**
		 * These engines are assigned only in initialise, so they stay null until it has run, and
		 * the instance methods above depend on them.
		 */
		public AttributeEngine<Attributes> _fromMeasure;
		public AttributeEngine<Attributes> _replies;
		
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
		
		@Override
		protected void initialise() {
			super.initialise();
			
			final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			
			// fromMeasure is handled as a union over MeasureTypeAndId.
			final TypeEngine defaultEngine = new UnionTypeEngine(MeasureTypeAndId.Engine.instance);
			final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

			_fromMeasure = new AttributeEngine<Attributes>(Attributes.fromMeasure, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
			// replies is an array whose elements are handled by the FlightOplogDetailedReply class
			// engine.
			final TypeEngine defaultEngine1 = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(FlightOplogDetailedReply.Engine.instance));
			final Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
			final Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();

			_replies = new AttributeEngine<Attributes>(Attributes.replies, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
			
		}
		
		@Override
		public DbrMeasureResultsAndNID create() {
			return new DbrMeasureResultsAndNID();
		}
	}


}
