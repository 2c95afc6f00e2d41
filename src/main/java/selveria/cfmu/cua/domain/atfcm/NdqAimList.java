/*
 * Models a query object with three attributes: an array of message statuses, a period and an aim
 * search string. Equality, validation, copying and delta computation each run the superclass step
 * first and then hand every attribute to the AttributeEngine held in the shared Engine.instance.
 * Validation and delta record visited objects in their context, so an instance or pair met again
 * returns the stored result instead of being processed twice. Engine.initialise builds the three
 * attribute engines, each wrapping the type engine for its field.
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NdqAimList extends Query {

	private static final long	serialVersionUID	= 1L;

	/**
	 * Returned by typeId(), used as the key for the delta policy lookup, and compared with
	 * rhs.typeId() in delta to decide whether attributes are compared at all.
	 */
	public static final String TYPE_ID = "_atfcm_NdqAimList";

	public String typeId() {
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		// The instance itself serves as its delta identity.
		return this;
	}

	@Override
	public String typeId(final Class<?> invokerClass) {
		// Calls made on behalf of this class or its direct superclass get this type's id; any
		// other invoker class is resolved by the superclass.
		if (invokerClass == NdqAimList.class || invokerClass == NdqAimList.class.getSuperclass()) {
			return TYPE_ID;
		}
		return super.typeId(invokerClass);
	}

	private MessageStatus[] _messageStatus;

	public void setMessageStatus(final MessageStatus[] messageStatus) {
		_messageStatus = messageStatus;
	}

	public MessageStatus[] getMessageStatus() {
		return _messageStatus;
	}

	private Period _period;

	public void setPeriod(final Period period) {
		_period = period;
	}

	public Period getPeriod() {
		return _period;
	}

	private AimSearchString _aimSearchString;

	public void setAimSearchString(final AimSearchString aimSearchString) {
		_aimSearchString = aimSearchString;
	}

	public AimSearchString getAimSearchString() {
		return _aimSearchString;
	}
	
    /**
     * Only the superclass hash is used; the three attributes declared here do not contribute to
     * it.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    @Override
    public NdqAimList copy() {
        // A plain copy is a deep copy with a fresh context for the IEM exchange model type.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

	public boolean deepEquals(ComplexModelObject rhs, EqualsContext context) {
		// The same reference is equal at once; otherwise the superclass attributes must match and
		// rhs must be an NdqAimList, and the && chain stops at the first attribute that differs.
		boolean equals = this == rhs;
		if (!equals && super.deepEquals(rhs, context) && rhs instanceof NdqAimList) {
			final NdqAimList that = (NdqAimList) rhs;
			equals = Engine.instance._messageStatus.deepEquals(_messageStatus, that._messageStatus, context)
				&& Engine.instance._period.deepEquals(_period, that._period, context)
				&& Engine.instance._aimSearchString.deepEquals(_aimSearchString, that._aimSearchString, context);
		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError detail = null;
		// setVisited runs before validateClass, so a reference back to this object reached during
		// its own validation ends in this branch instead of recursing again.
		if (context.wasVisited(this)) {
			detail = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else {
			context.setVisited(this);
			detail = validateClass(context, version);
			context.setVisitedDetails(this, detail);
		}
		return detail;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// Superclass errors and this class's attribute errors are merged under this type id; no
		// element errors or error map are added here, so both are passed as null.
		ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
	}


	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// The list starts as null and is passed through AttributeEngine.add once per attribute,
		// with each returned list replacing the previous one.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._messageStatus.validate(_messageStatus, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._period.validate(_period, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._aimSearchString.validate(_aimSearchString, context, version));
		return errors;
	}

	public NdqAimList deepCopy(CopyContext context) {
		// A new empty instance is filled by deepCopyAttributes, which subclasses can extend
		// because it is protected.
		NdqAimList copy = new NdqAimList();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(NdqAimList copy, CopyContext context) {
		// Superclass fields are copied first; each field here is then deep-copied by its own
		// engine with the same context and cast back to the field's type.
		super.deepCopyAttributes(copy, context);
		copy._messageStatus = (MessageStatus[]) Engine.instance._messageStatus.deepCopy(_messageStatus, context);
		copy._period = (Period) Engine.instance._period.deepCopy(_period, context);
		copy._aimSearchString = (AimSearchString) Engine.instance._aimSearchString.deepCopy(_aimSearchString, context);
	}

    public ClassTypeDelta delta(ModelObject rhs, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this object and rhs keys the visited map, so comparing the same two objects
        // again returns the earlier delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, rhs);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null rhs gives a delta that holds only a null delta: left FALSE (this side
            // present) and right TRUE (other side null).
            if (rhs == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(rhs.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(rhs.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
			else {
                // If deltaAttributes returns null, no ClassTypeDelta is built and the method
                // returns null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((NdqAimList) rhs, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
		// A result is stored as visited detail only when it is not null.
		if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(NdqAimList that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // Without a policy for this type, all three attributes are compared with their default
        // algorithm. With a policy, only the attributes it names are compared, each using the
        // policy's algorithm. For example, a policy naming only period ignores any change to
        // message status or the search string.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._messageStatus.delta(_messageStatus, that._messageStatus, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._aimSearchString.delta(_aimSearchString, that._aimSearchString, context));
		}
		else {
            if (classPolicy.containsAttribute(Attributes.messageStatus)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.messageStatus);
				deltas = AttributeEngine.add(deltas, Engine.instance._messageStatus.delta(_messageStatus, that._messageStatus, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.period)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
				deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aimSearchString)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aimSearchString);
				deltas = AttributeEngine.add(deltas, Engine.instance._aimSearchString.delta(_aimSearchString, that._aimSearchString, algorithm, context));
            }
		}
		return deltas;
	}

	/**
	 * Names the three attributes, both for policy lookups and for building the attribute engines;
	 * every NMVersion supports every attribute.
	 */
	public static enum Attributes implements Versioned {
		messageStatus,
		period,
		aimSearchString;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	/**
	 * Every NMVersion supports this class.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	public static class Engine extends Query.Engine {

		/**
		 * The single engine for this type, created with isAbstract and isFinal both false.
		 */
		public static final Engine instance = new Engine(NdqAimList.class, false, false);

		public AttributeEngine<Attributes> _messageStatus;
		public AttributeEngine<Attributes> _period;
		public AttributeEngine<Attributes> _aimSearchString;

		protected Engine(Class<?> javaType, boolean isAbstract, boolean isFinal) {
			super(javaType, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();
			// One affectingContexts set is shared by all three attribute engines, while each
			// attribute gets its own new, empty contextual engine and optionality maps.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			// Message status is an array whose elements use the MessageStatus enum engine; its
			// attribute engine takes false as the second argument, where period and the search
			// string take true.
			TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(MessageStatus.Engine.instance));
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_messageStatus = new AttributeEngine<Attributes>(Attributes.messageStatus, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			// Period and the aim search string are nested class types, so each default engine
			// wraps the engine of that class.
			defaultEngine = new ClassTypeEngine(Period.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_period = new AttributeEngine<Attributes>(Attributes.period, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = new ClassTypeEngine(AimSearchString.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_aimSearchString = new AttributeEngine<Attributes>(Attributes.aimSearchString, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		/**
		 * Returns a new instance with all three attributes unset.
		 */
		public NdqAimList create() {
			return new NdqAimList();
		}
	}
}
