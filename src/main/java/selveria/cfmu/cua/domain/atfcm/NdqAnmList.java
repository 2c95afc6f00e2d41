/*
 * Query model object with two DateTime attributes, wef and unt. Equality, validation, copying and
 * delta each run the Query superclass step first, then the AttributeEngine for wef and then for
 * unt, both taken from the shared Engine.instance. Validation and delta keep their results in the
 * context passed in, keyed by this object or by the compared pair, so a repeated or cyclic visit
 * reuses what was stored instead of recursing.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NdqAnmList extends Query {

	private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId(), used as the key for the class delta policy, and compared with the
	 * other object's id when computing a delta.
	 */
	public static final String TYPE_ID = "_atfcm_NdqAnmList";
	@Override
	public String typeId() {
		return TYPE_ID;
	}
	@Override
	public Object deltaId() {
		// The object itself is its delta identity.
		return this;
	}
	@Override
	public String typeId(Class<?> invokerClass) {
		// Answers TYPE_ID when asked on behalf of this class or its direct superclass; any other
		// class is passed on to Query's typeId(Class).
		return (invokerClass == NdqAnmList.class || invokerClass == NdqAnmList.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
	}
	private DateTime _wef;
	public void setWef(DateTime _wef) {
		this._wef = _wef;
	}
	public DateTime getWef() {
		return _wef;
	}
	private DateTime _unt;
	public void setUnt(DateTime _unt) {
		this._unt = _unt;
	}
	public DateTime getUnt() {
		return _unt;
	}
	@Override
	public int hashCode() {
		// Uses only the superclass hash, so objects that differ only in wef or unt hash the same.
		int code = super.hashCode();
		return code;
	}
	@Override
	public NdqAnmList copy() {
		// Deep copy within a new CopyContext for the IEM exchange model.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Boot strap equals by identity reference
		boolean equals = (this == o);

		// A different reference must match the superclass fields, be an NdqAnmList, and match wef
		// then unt. The && chain skips unt once wef differs.
		if (!equals) {
			// Call into super-class
			equals = super.deepEquals(o, context);
			if (equals) {
				equals = (o instanceof NdqAnmList);
				if (equals) {
					// Can safely cast as type already checked
					NdqAnmList that = (NdqAnmList) o;
					equals = Engine.instance._wef.deepEquals(_wef, that._wef, context) &&
							 Engine.instance._unt.deepEquals(_unt, that._unt, context);
				}
			}
		}
		return equals;
	}
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// Marking visited before validateClass means a cycle that returns here during validation
		// takes this branch before details are stored. A shared object met again gets its recorded
		// error back.
		if(context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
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
		// Validate any attributes
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// Collate all errors
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		// Merges the superclass error and the attribute errors under this type id. The element
		// error array and validation error map are null since this class adds neither.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// Each attribute's validation result is folded into the list through AttributeEngine.add,
		// starting from null.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._wef.validate(_wef, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._unt.validate(_unt, context, version));
		return errors;
	}
	@Override
	public NdqAnmList deepCopy(CopyContext context) {
		NdqAnmList copy = new NdqAnmList();
		deepCopyAttributes(copy, context);
		return copy;
	}
	protected void deepCopyAttributes(NdqAnmList copy, CopyContext context) {
		// Superclass attributes are copied first, then both DateTime values through their
		// attribute engines, sharing the caller's context.
		super.deepCopyAttributes(copy, context);
		copy._wef = (DateTime)Engine.instance._wef.deepCopy(_wef, context);
		copy._unt = (DateTime)Engine.instance._unt.deepCopy(_unt, context);
	}
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The visited key is the (this, o) pair, so each partner object gets its own result.
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
		if(context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// Against null, only a null difference is recorded: FALSE on this side, TRUE on the
			// missing side.
			if(o == null) {

				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if(!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);

			} else {
				// The cast relies on the type ids having matched. A null list means nothing
				// differed, and delta stays null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((NdqAnmList)o, context);

				if(attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId()); 
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are stored against the pair.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(NdqAnmList that, DeltaContext context) {

		// Delta the super-class
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// Get class policy
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

		// Without a policy registered for TYPE_ID, both attributes are compared with the engine's
		// default. With a policy, only attributes it lists are compared, each with its own
		// algorithm.
		if(classPolicy == null) {
			// Run attribute deltas without an algorithm
			deltas = AttributeEngine.add(deltas, Engine.instance._wef.delta(_wef, that._wef, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._unt.delta(_unt, that._unt, context));
		} else {
			// Run attribute deltas with the policy's algorithm, only for attributes the policy contains
			TypeDeltaAlgorithm algorithm;
			if(classPolicy.containsAttribute(NdqAnmList.Attributes.wef)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(NdqAnmList.Attributes.wef);
				deltas = AttributeEngine.add(deltas, Engine.instance._wef.delta(_wef, that._wef, algorithm, context));
			}
			if(classPolicy.containsAttribute(NdqAnmList.Attributes.unt)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(NdqAnmList.Attributes.unt);
				deltas = AttributeEngine.add(deltas, Engine.instance._unt.delta(_unt, that._unt, algorithm, context));
			}

		}
		return deltas;
	}



	/**
	 * The constants key the attribute engines and the delta policy entries. Both report support
	 * for every NMVersion.
	 */
	public enum Attributes implements Versioned {
		wef,
		unt;
		@Override
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	};

	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;		
	}

	public static class Engine
			extends selveria.cfmu.cua.domain.atfcm.Query.Engine
	{
		/**
		 * Singleton created when the class is initialised, neither abstract nor final. All
		 * NdqAnmList methods reach wef and unt through it, and initialise assigns both fields.
		 */
		public static final Engine instance = new Engine(NdqAnmList.class, false, false);

		public AttributeEngine<NdqAnmList.Attributes> _wef;
		public AttributeEngine<NdqAnmList.Attributes> _unt;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			// Superclass setup runs first. wef and unt each get a ClassTypeEngine over the
			// DateTime engine, empty contextual engine and optionality maps, and false as the
			// second argument. They share one affectingContexts set.
			super.initialise();
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			TypeEngine defaultEngine1 = new ClassTypeEngine(DateTime.Engine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();

			_wef = new AttributeEngine<NdqAnmList.Attributes>(NdqAnmList.Attributes.wef,
					false,
					defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

			TypeEngine defaultEngine2 = new ClassTypeEngine(DateTime.Engine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines2 = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<ValidationContext, AttributePresence>();

			_unt = new AttributeEngine<NdqAnmList.Attributes>(NdqAnmList.Attributes.unt,
					false,
					defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);


		}
		@Override
		public NdqAnmList create() {
			return new NdqAnmList();
		}
	}
}
