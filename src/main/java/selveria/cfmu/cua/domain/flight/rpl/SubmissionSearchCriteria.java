/*
 * Extends the search criteria model with one optional integer, maxResultNumber, held as an int
 * plus a separate null flag because a primitive cannot be null. Copying, deep equality, validation
 * and delta each let the superclass handle the inherited fields first and then treat this one
 * field through the attribute engine on Engine.instance. Validation and delta record each object
 * or object pair in their context, so a repeat visit returns the stored result instead of
 * recomputing. That attribute engine is only assigned in Engine.initialise, so these paths depend
 * on it having run.
 */
package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
import java.util.Set;

public class SubmissionSearchCriteria
		extends selveria.cfmu.cua.domain.flight.rpl.SearchCriteria {

	private int _maxResultNumber;
	/**
	 * Starts true so a new instance reads as unset and getMaxResultNumber throws until the setter
	 * is called.
	 */
	private boolean _maxResultNumberNull = true;

	private static final long serialVersionUID = 1L;
	/**
	 * Names the attributes a delta policy can select; in this class only maxResultNumber is looked
	 * up, in deltaAttributes.
	 */
	public static enum Attributes implements Versioned {
		submissionStatus,
		aoro,
		submissionSource,
		referStatus,
		submissionSeason,
		maxResultNumber;
		@Override
		public boolean isSupportedBy(NMVersion version) { return true; }
	}
	@Override
	public boolean isSupportedBy(NMVersion version) { return true; }

	public static final String TYPE_ID =
			"_flight_rpl_SubmissionSearchCriteria";

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	@Override
	public Object deltaId() { return this; }

	@Override
	public String typeId(Class<?> invokerClass) {
		// A call made with this class or its direct superclass as invoker gets this type's id, so
		// code running in SearchCriteria still reports the subclass id; any other invoker falls
		// through to the superclass lookup.
		if ((invokerClass == SubmissionSearchCriteria.class)
				|| (invokerClass == SubmissionSearchCriteria.class.getSuperclass())) {
			return SubmissionSearchCriteria.TYPE_ID;
		} else {
			return super.typeId(invokerClass);
		}
	}

	public void setMaxResultNumber(int maxResultNumber) {
		_maxResultNumber = maxResultNumber;
		_maxResultNumberNull = false;
	}

	/**
	 * Throws rather than returning the stored int, which is 0 or stale while unset; callers should
	 * check isMaxResultNumberNull first.
	 */
	public int getMaxResultNumber() {
		if (_maxResultNumberNull) {
			throw new UndefinedPrimitiveFieldException("maxResultNumber");
		}
		return _maxResultNumber;
	}

	public void setMaxResultNumberNull() {
		// Only the flag changes, so the old int stays in the field and is still copied by
		// deepCopyAttributes.
		_maxResultNumberNull = true;
	}

	public boolean isMaxResultNumberNull() {
		return _maxResultNumberNull;
	}

	@Override
	public int hashCode() {
		// The hash comes only from the superclass, so two objects that differ only in
		// maxResultNumber hash alike.
		int code = super.hashCode();
		return code;
	}

	@Override
	public SubmissionSearchCriteria copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Identity is a shortcut; otherwise the superclass must agree, the other object must be
		// this type, and the engine compares both the value and the null flag.
		boolean equals = (this == o);
		if (!equals && super.deepEquals(o, context)
				&& (o instanceof SubmissionSearchCriteria)) {
			SubmissionSearchCriteria that = (SubmissionSearchCriteria)o;
			equals = Engine.instance._maxResultNumber.deepEquals(_maxResultNumber, _maxResultNumberNull, that._maxResultNumber, that._maxResultNumberNull, context);
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// The object is marked visited before validateClass runs, so a cycle that leads back here
		// takes the cached branch instead of recursing forever.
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
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// This class adds no element-level or keyed errors; ClassTypeEngine.add merges the
		// superclass error with the attribute errors under this type id.
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		
		// The list starts null and AttributeEngine.add folds in the result for the single
		// attribute.
		errors = AttributeEngine.add(errors, Engine.instance._maxResultNumber.validate(_maxResultNumber, _maxResultNumberNull, context, version));
		
		return errors;
	}
	@Override
	public SubmissionSearchCriteria deepCopy(CopyContext context) {
		SubmissionSearchCriteria copy = new SubmissionSearchCriteria();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(SubmissionSearchCriteria copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		// Value and flag are copied together, so an unset field stays unset in the copy.
		copy._maxResultNumber = _maxResultNumber;
		copy._maxResultNumberNull = _maxResultNumberNull;
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null other object gives a delta holding only a null marker, left false and right
			// true, meaning this side is present and the other is not.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	            nullDelta.setLeft(Boolean.FALSE);
	            nullDelta.setRight(Boolean.TRUE);
	            delta.setNullDelta(nullDelta);
			} else {
				// Differing type ids give only a type id delta and no attribute comparison; the
				// cast below is reached only when the ids match.
				if (!typeId().equals(o.typeId())) {
					delta = new ClassTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
		            typeIdDelta.setLeft(typeId());
		            typeIdDelta.setRight(o.typeId());
		            delta.setTypeIdDelta(typeIdDelta);
				} else {
					List<AttributeDelta> attributeDeltaList = deltaAttributes((SubmissionSearchCriteria)o, context);
					// A null list means no attribute differed, so delta stays null and equal
					// objects produce null.
					if (attributeDeltaList != null) {
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());					
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				}
			}

			// Only non-null results are stored; an equal pair is still marked visited but has no
			// stored details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(SubmissionSearchCriteria that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// With no policy for this type, maxResultNumber is always compared with the default
		// algorithm; with a policy, it is compared only if the policy lists it, using that
		// policy's algorithm, and otherwise skipped.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			// An unset side is passed as null, so if this side is unset and the other holds 50,
			// the engine compares null with 50.
			deltas = AttributeEngine.add(deltas, Engine.instance._maxResultNumber.delta(_maxResultNumberNull ? null : _maxResultNumber, 
																			that._maxResultNumberNull ? null : that._maxResultNumber, context));
		} else if (classPolicy.containsAttribute(Attributes.maxResultNumber)) {
			TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxResultNumber);
			deltas = AttributeEngine.add(deltas, Engine.instance._maxResultNumber.delta(_maxResultNumberNull ? null : _maxResultNumber, 
																			that._maxResultNumberNull ? null : that._maxResultNumber, algorithm, context));
		}
		return deltas;
	}

	public static class Engine extends SearchCriteria.Engine {
		public static final Engine instance = new Engine(SubmissionSearchCriteria.class, false, false);

		/**
		 * Stays null until initialise runs.
		 */
		public AttributeEngine<Attributes> _maxResultNumber;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();
			
			TypeEngine defaultEngine = null;
			Set<ValidationContext> affectingContexts = null;
			Map<ValidationContext,TypeEngine> contextualEngines = null;
			Map<ValidationContext,AttributePresence> contextualOptionality = null;

			affectingContexts = new HashSet<ValidationContext>();
			defaultEngine = new IntTypeEngine(null, null, false, false);
			// The contextual maps and the affecting set are left empty, so no validation context
			// gets its own engine or presence rule.
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_maxResultNumber = new AttributeEngine<Attributes>(Attributes.maxResultNumber,
					true, defaultEngine, contextualEngines, contextualOptionality,
					affectingContexts);
		}

		@Override
		public SubmissionSearchCriteria create() {
			return new SubmissionSearchCriteria();
		}
	}
}
