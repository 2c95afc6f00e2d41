package selveria.cfmu.cua.domain.atfcm.fsa;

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
import selveria.cfmu.cua.domain.atfcm.DbaReplyData;
import selveria.cfmu.cua.domain.atfcm.Reply;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reply type whose only own attribute is replyData. Equality, copying, validation and delta all
 * reach it through the shared Engine.instance attribute engine.
 */
public class DbaFirstSystemActivation extends Reply {
	/**
	 * Change this when an incompatible serialised instance is changed
	 */
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_atfcm_fsa_DbaFirstSystemActivation";

	/*
	 * return the type id of this instance
	 */
	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/*
	 * id used for delta
	 * we use instance/object id
	 */
	@Override
	public Object deltaId() {
		// The instance itself is the delta id, rather than any of its attribute values.
		return this;
	}

	/*
	 * return the type id of this instance in terms
	 * of the Class passed in
	 */
	@Override
	public String typeId(Class<?> invokerClass) {
		// This class and its direct superclass both map to TYPE_ID. Any other invoker class is
		// answered by the superclass, so asking as another ancestor yields that ancestor's id.
		return (invokerClass != DbaFirstSystemActivation.class && invokerClass != DbaFirstSystemActivation.class.getSuperclass()) ? super.typeId(invokerClass) : TYPE_ID;
	}

	/*
	 * Define Engines
	 * Singleton Design Pattern
	 */
	public static class Engine extends Reply.Engine {

		public final static Engine instance = new Engine(DbaFirstSystemActivation.class, false, false);

		/*
		 * Engine for each attribute
		 */
		public AttributeEngine<Attributes> _replyData;

		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/*
		 * define components for super class
		 * then use AttributeEngines by ref from super class
		 * to create Engine for this class
		 */
		protected void initialise() {

			super.initialise();
			final Set<ValidationContext> affectingContexts = new HashSet<>();

			/*
			 * define Engine for each attribute
			 */
			TypeEngine defaultEngine;
			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;

			/*
			 * replyData
			 */
			defaultEngine = new ClassTypeEngine(DbaReplyData.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			// No contextual engines or optionality entries are registered, so the default class
			// engine applies in every context.
			_replyData = new AttributeEngine<Attributes>(Attributes.replyData, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		/*
		 * create instance
		 */
		public DbaFirstSystemActivation create() {
			return new DbaFirstSystemActivation();
		}

	}

	/*
	 * enum to define the attributes
	 */
	public enum Attributes implements Versioned {
		/**
		 * timeStamp and error have no field or attribute engine in this class; only replyData is
		 * handled here.
		 */
		timeStamp, error, replyData;

		/*
		 * return true if the enum value is available in the input version
		 */
		@Override
		public boolean isSupportedBy(final NMVersion version) {
			return true;	// true for all versions
		}
	}

	/*
	 * return true if this class is supported by the input version
	 */
	@Override
	public boolean isSupportedBy(final NMVersion version) {
		return true;	// true for all versions
	}

	/*
	 * components required
	 */
	private DbaReplyData _replyData;

	/*
	 * set and return attributes
	 */
	public void setReplyData(final DbaReplyData replyData) {
		this._replyData = replyData;
	}
	public DbaReplyData getReplyData() {
		return this._replyData;
	}

	/*
	 * hashcode
	 */
	@Override
	public int hashCode() {
		// replyData does not contribute to the hash; only the superclass state does.
		int code = super.hashCode();
		return code;
	}

	/*
	 * copy
	 * using model copy type
	 */
	@Override
	public DbaFirstSystemActivation copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/*
	 * equality using passed in EqualsContext
	 */
	@Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		boolean equals = (this == o);

		// Identity short-circuits to true. Otherwise the superclass state must match and o must be
		// this type before replyData is compared. The superclass check runs before the type check.
		if (!equals && super.deepEquals(o, context) && o instanceof DbaFirstSystemActivation) {
			final DbaFirstSystemActivation that = (DbaFirstSystemActivation) o;
			equals = Engine.instance._replyData.deepEquals(this._replyData, that._replyData, context);
		}

		return equals;
	}

	/*
	 * validate using passed in ValidateContext
	 */
	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		// Results are cached per instance in the context. Marking this object visited before
		// validating means a reference cycle that reaches it again takes the cached branch instead
		// of recursing.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	@Override
	/*
	 * call super class to validate its graph then validate attributes
	 */
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {

		// validate super class
		final ClassTypeValidationError error = super.validateClass(context, version);

		// validate attributes
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// nothing to do with these
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;

		// Superclass errors and this class's attribute errors are merged under this type id.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/*
	 * validate the attributes
	 */
	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version){
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._replyData.validate(_replyData, context, version));

		return errors;
	}

	/*
	 * deepcopy using passed in CopyContext
	 */
	@Override
	public DbaFirstSystemActivation deepCopy(final CopyContext context) {
		// create copy
		final DbaFirstSystemActivation copy = new DbaFirstSystemActivation();
		// copy attributes
		deepCopyAttributes(copy, context);
		return copy;
	}

	/*
	 * called by deepCopy
	 * - call super class deepCopyAttributes method
	 * - deepCopy each attribute using passed in CopyContext
	 */
	protected void deepCopyAttributes(final DbaFirstSystemActivation copy, final CopyContext context) {
		// Superclass attributes are copied into the same new instance first. Then replyData is
		// copied through its engine with the same context.
		super.deepCopyAttributes(copy, context);
		copy._replyData = (DbaReplyData) Engine.instance._replyData.deepCopy(this._replyData, context);
	}

	/*
	 * calculate delta using passed in DeltaContext
	 */
	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;

		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// Visited is keyed on the (this, o) pair and set before any comparison, so a cycle back to
		// the same pair does not recurse. Only a non-null delta is stored as details for the pair.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// A null other gives a null-flag delta (left FALSE, right TRUE) and no attribute
			// comparison.
			if (o == null) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}else {
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbaFirstSystemActivation)o, context);
				// A null attribute list means no differences, so delta stays null and nothing is
				// stored.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	/*
	 * called by delta
	 * - call super class deltaAttributes method
	 * - delta each attribute using passed in DeltaContext
	 */
	protected List<AttributeDelta> deltaAttributes(final DbaFirstSystemActivation that, final DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// Without a class policy, replyData is always diffed with its default algorithm. With a
		// policy, it is diffed only if the policy lists it, using the policy's algorithm;
		// otherwise it is skipped.
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._replyData.delta(this._replyData, that._replyData, context));
		} else if (classPolicy.containsAttribute(Attributes.replyData)) {
			final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.replyData);
			deltas = AttributeEngine.add(deltas, Engine.instance._replyData.delta(this._replyData, that._replyData, algorithm, context));
		}
		return deltas;
	}

}
