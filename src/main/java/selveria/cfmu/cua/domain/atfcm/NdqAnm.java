/*
 * Query model object with three attributes: a Date, an int sequence number and a DateTime called
 * released. Equality, validation, copying and delta all run the Query superclass step first, then
 * apply the matching AttributeEngine from the shared Engine.instance to date, sequenceNumber and
 * released, in that order. Validation and delta record their result in the context they are given,
 * so a repeated or cyclic visit reuses the stored result instead of recursing. The int sequence
 * number has a separate null flag, so "not set" can be told apart from zero.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import selveria.cfmu.cua.domain.Date;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NdqAnm extends Query {

	private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId(), used as the key when delta looks up a class policy, and compared
	 * against the other object's id to detect a type mismatch.
	 */
	public static final String TYPE_ID = "_atfcm_NdqAnm";
	@Override
	public String typeId() {
		return TYPE_ID;
	}
	@Override
	public Object deltaId() {
		// The object itself serves as its own delta identity.
		return this;
	}
	@Override
	public String typeId(Class<?> invokerClass) {
		// Answers TYPE_ID when asked on behalf of this class or its direct superclass, so
		// typeId(Query.class) on an NdqAnm yields "_atfcm_NdqAnm". Any other invoker class is
		// passed on to Query's typeId(Class).
		return (invokerClass == NdqAnm.class || invokerClass == NdqAnm.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
	}
	private Date _date;
	public void setDate(Date _date) {
		this._date = _date;
	}
	public Date getDate() {
		return _date;
	}
	private int _sequenceNumber;
	/**
	 * Starts true, so a new object reports the number as unset. setSequenceNumber clears the flag;
	 * setSequenceNumberNull sets it again and leaves the stored int as it is.
	 */
	private boolean _sequenceNumberNull = true;
	public void setSequenceNumber(int _sequenceNumber) {
		this._sequenceNumber = _sequenceNumber;
		this._sequenceNumberNull = false;
	}
	public int getSequenceNumber() {
		// An unset number throws rather than returning the default 0; call isSequenceNumberNull
		// first when the value may be absent.
		if(_sequenceNumberNull) throw new UndefinedPrimitiveFieldException("sequenceNumber");
		return _sequenceNumber;
	}
	public void setSequenceNumberNull() {
		_sequenceNumberNull = true;
	}
	public boolean isSequenceNumberNull() {
		return _sequenceNumberNull;
	}
	private DateTime _released;
	public void setReleased(DateTime _released) {
		this._released = _released;
	}
	public DateTime getReleased() {
		return _released;
	}
	@Override
	public int hashCode() {
		// Adds none of this class's fields, so two objects that differ only in date, sequence
		// number or released hash the same.
		int code = super.hashCode();
		return code;
	}
	@Override
	public NdqAnm copy() {
		// Copies within a fresh CopyContext for the IEM exchange model.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Boot strap equals by identity reference
		boolean equals = (this == o);

		// Only a different reference needs the full check: the superclass fields, then the runtime
		// type, then each attribute, stopping at the first mismatch.
		if (!equals) {
			// Call into super-class
			equals = super.deepEquals(o, context);
			if (equals) {
				equals = (o instanceof NdqAnm);
				if (equals) {
					// Can safely cast as type already checked
					NdqAnm that = (NdqAnm) o;
					// The sequence number is compared together with both null flags, so the
					// attribute engine sees whether either side is unset, not just the two ints.
					equals = Engine.instance._date.deepEquals(_date, that._date, context) &&
							 Engine.instance._sequenceNumber.deepEquals(_sequenceNumber, _sequenceNumberNull, that._sequenceNumber,that._sequenceNumberNull, context) &&
							 Engine.instance._released.deepEquals(_released, that._released, context);
				}
			}
		}
		return equals;
	}
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// setVisited runs before validateClass, so a reference cycle that leads back to this
		// object during validation takes this branch before its details are stored. A shared
		// object reached again later gets its stored error back instead of being validated twice.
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

		// Merges the superclass error with the attribute errors under this type id. The element
		// error array and validation error map are null because this class adds neither.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// Starting from null, each attribute's result is folded into the list through
		// AttributeEngine.add.
		errors = AttributeEngine.add(errors, Engine.instance._date.validate(_date, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._sequenceNumber.validate(_sequenceNumber,_sequenceNumberNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._released.validate(_released, context, version));
		return errors;
	}
	@Override
	public NdqAnm deepCopy(CopyContext context) {
		NdqAnm copy = new NdqAnm();
		deepCopyAttributes(copy, context);
		return copy;
	}
	protected void deepCopyAttributes(NdqAnm copy, CopyContext context) {
		// Superclass attributes are copied first. Date and DateTime go through their attribute
		// engines with the same context. The int and its null flag are copied directly, so an
		// unset number stays unset in the copy.
		super.deepCopyAttributes(copy, context);
		copy._date = (Date)Engine.instance._date.deepCopy(_date, context);
		copy._sequenceNumber = _sequenceNumber;
		copy._sequenceNumberNull = _sequenceNumberNull;
		copy._released = (DateTime)Engine.instance._released.deepCopy(_released, context);
	}
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The visited key is the pair (this, o), so this object compared against two different
		// partners gets two separate results.
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
		if(context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// Against null, only a null difference is recorded: left FALSE for this side, right
			// TRUE for the missing other side.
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
				// The cast relies on the type ids having matched. A null list means no attribute
				// differed, and delta then stays null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((NdqAnm)o, context);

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

	protected List<AttributeDelta> deltaAttributes(NdqAnm that, DeltaContext context) {

		// Delta the super-class
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// Get class policy
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

		if(classPolicy == null) {
			// Run attribute deltas without an algorithm
			deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(_date, that._date, context));
			// An unset number is passed as null rather than 0, so "unset" and zero show up as a
			// difference.
			deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNumber.delta(_sequenceNumberNull? null : _sequenceNumber, that._sequenceNumberNull? null : that._sequenceNumber, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._released.delta(_released, that._released, context));
		} else {
			// Run attribute deltas with the policy's algorithm, only for attributes the policy contains
			TypeDeltaAlgorithm algorithm;
			// With a policy in place, an attribute the policy does not list is left out of the
			// delta.
			if(classPolicy.containsAttribute(NdqAnm.Attributes.date)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(NdqAnm.Attributes.date);
				deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(_date, that._date, algorithm, context));
			}
			if(classPolicy.containsAttribute(NdqAnm.Attributes.sequenceNumber)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(NdqAnm.Attributes.sequenceNumber);
				deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNumber.delta(_sequenceNumberNull? null : _sequenceNumber, that._sequenceNumberNull? null : that._sequenceNumber, algorithm, context));
			}
			if(classPolicy.containsAttribute(NdqAnm.Attributes.released)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(NdqAnm.Attributes.released);
				deltas = AttributeEngine.add(deltas, Engine.instance._released.delta(_released, that._released, algorithm, context));
			}

		}
		return deltas;
	}



	/**
	 * The constants key the attribute engines and the delta policy entries. Each one reports
	 * support for every NMVersion.
	 */
	public enum Attributes implements Versioned {
		date,
		sequenceNumber,
		released;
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
		 * Singleton created when the class is initialised, marked neither abstract nor final. All
		 * NdqAnm methods reach their attribute engines through it, and its three engine fields are
		 * assigned in initialise.
		 */
		public static final Engine instance = new Engine(NdqAnm.class, false, false);

		public AttributeEngine<NdqAnm.Attributes> _date;
		public AttributeEngine<NdqAnm.Attributes> _sequenceNumber;
		public AttributeEngine<NdqAnm.Attributes> _released;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			TypeEngine defaultEngine1 = new ClassTypeEngine(Date.Engine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();

			_date = new AttributeEngine<NdqAnm.Attributes>(NdqAnm.Attributes.date,
					false,
					defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

			TypeEngine defaultEngine2 = new TypedefTypeEngine(SequenceNumberEngine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines2 = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<ValidationContext, AttributePresence>();

			_sequenceNumber = new AttributeEngine<NdqAnm.Attributes>(NdqAnm.Attributes.sequenceNumber,
					true,
					defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);

			TypeEngine defaultEngine3 = new ClassTypeEngine(DateTime.Engine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines3 = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<ValidationContext, AttributePresence>();

			_released = new AttributeEngine<NdqAnm.Attributes>(NdqAnm.Attributes.released,
					true,
					defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);


		}
		@Override
		public NdqAnm create() {
			return new NdqAnm();
		}
	}
}
