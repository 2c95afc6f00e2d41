/*
 * EAupKey is a two-part key made of a chain date (long) and a sequence number (short), each stored
 * as a primitive with its own null flag. Equality, validation and delta do not compare fields
 * themselves: they pass each value and its flag to the per-attribute engines on the shared
 * Engine.instance, so those engines must be set by initialise before any of these methods runs.
 * Validation and delta record each visited object (or object pair) in their context, so a repeat
 * visit in the same traversal returns the stored result instead of recomputing it.
 */
package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * This class instance represents a composite primary key of an EAUP.
 * The key is composed of chainDate and sequenceNumber. 
 */
public class EAupKey implements ModelClass {
	
	private static final long serialVersionUID = 1;

	/**
	 * Same string that typeId() returns and that deltaAttributes uses as the key for its delta
	 * policy lookup.
	 */
	public static final String TYPE_ID = "airspace_fua_EAupKey";


	/**
	 * A primitive cannot hold null, so each value has a flag; the flags start true, so a new key
	 * has both attributes undefined until their setters are called.
	 */
	private long _chainDate;
    private boolean _chainDateNull = true;
    private short _sequenceNumber;
    private boolean _sequenceNumberNull = true;


	public String typeId() {
		return "airspace_fua_EAupKey";
	}


	public Object deltaId() {
		return this;
	}


	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	/**
	 * Setting a value also clears the null flag, so the getter stops throwing.
	 */
	public void setChainDate(long x) {
		_chainDate = x;
		_chainDateNull = false;
	}


	public long getChainDate() {
		// An unset chain date throws instead of returning the default 0.
		if(_chainDateNull) throw new UndefinedPrimitiveFieldException("chainDate");

		return _chainDate;
	}
		
	/**
	 * Only the flag is raised and the old number stays in _chainDate; the getter then throws, and
	 * deltaAttributes passes null in place of the value.
	 */
	public void setChainDateNull() {
		_chainDateNull = true;
	}
			
	public boolean isChainDateNull() {
		return _chainDateNull;
	}

	public void setSequenceNumber(short x) {
		_sequenceNumber = x;
		_sequenceNumberNull = false;
	}


	public short getSequenceNumber() {
		// Same rule as the chain date: an unset sequence number throws instead of returning 0.
		if(_sequenceNumberNull) throw new UndefinedPrimitiveFieldException("sequenceNumber");

		return _sequenceNumber;
	}
		
	public void setSequenceNumberNull() {
		_sequenceNumberNull = true;
	}
			
	public boolean isSequenceNumberNull() {
		return _sequenceNumberNull;
	}


	// Constant hash code; equality is decided by deepEquals.
	@Override
	public int hashCode() {
		// Every key hashes to 0, so hashCode agrees with equals, and hashed collections put all
		// keys in one bucket and decide each lookup with equals.
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals(Object o) {
		// Any non-ComplexModelObject, null included, is unequal; otherwise a fresh IEM
		// EqualsContext is used for the comparison.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The same reference is equal at once; otherwise only another EAupKey can match, and the
		// sequence numbers are compared only when the chain dates match, because of the &&.
		boolean equals = this == o;
		if (!equals && o instanceof EAupKey) {
			EAupKey that = (EAupKey)o;
			equals = Engine.instance._chainDate.deepEquals(_chainDate, _chainDateNull, that._chainDate, that._chainDateNull, context)
				&& Engine.instance._sequenceNumber.deepEquals(_sequenceNumber, _sequenceNumberNull, that._sequenceNumber, that._sequenceNumberNull, context)
;
		}
		return equals;
	}

	/**
	 * Version 24.0.0 is used by the validate overloads that take no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}	
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// A repeat visit returns the stored result, which is null when the first visit found no
		// errors.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// The object is marked visited before validateClass runs, so a nested visit in the
			// same traversal does not start validation again.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// With isSupportedBy as defined here, which always returns true, this branch does not run
		// and error stays null.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// This class adds no element-level or extra named validation errors, so both are passed as
		// null.
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
					
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// errors starts null and goes through AttributeEngine.add once per attribute, chain date
		// first.
		errors = AttributeEngine.add(errors, Engine.instance._chainDate.validate(_chainDate, _chainDateNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._sequenceNumber.validate(_sequenceNumber, _sequenceNumberNull, context, version));
		return errors;
	}



	@Override
	public EAupKey copy() {
		// Runs deepCopy with a fresh IEM CopyContext; the cast matches the EAupKey return type of
		// deepCopy.
		return (EAupKey)deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public EAupKey deepCopy(CopyContext context) {
		EAupKey copy = new EAupKey();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(EAupKey copy, CopyContext context) {
		// Values and flags are copied directly, so an attribute that is null here is null in the
		// copy, and its old number is carried over with it.
		copy._chainDate = _chainDate;
		copy._chainDateNull = _chainDateNull;
		copy._sequenceNumber = _sequenceNumber;
		copy._sequenceNumberNull = _sequenceNumberNull;
	}


	@Override
	public ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// Visits are tracked per (this, o) pair, so comparing the same two objects again in one
		// context returns the earlier result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null other object gives only a null delta, with left false and right true, and no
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
				List<AttributeDelta> attributeDeltaList = deltaAttributes((EAupKey)o, context);
				// When deltaAttributes returns null, delta stays null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are stored, so a pair with no recorded delta leaves no details
			// in the context.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(EAupKey that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// With no policy, both attributes are compared with the default algorithm; with a policy,
		// only the attributes it lists are compared, each with the algorithm the policy gives for
		// it.
		ClassDeltaPolicy classPolicy = context.getPolicy("airspace_fua_EAupKey");
		if (classPolicy == null) {
			// The ternary turns a flagged value into null and boxes the rest: for example, an
			// unset left chain date and a right chain date of 5 reach delta as (null, 5L).
			deltas = AttributeEngine.add(deltas, Engine.instance._chainDate.delta(_chainDateNull ? null : _chainDate , that._chainDateNull ? null : that._chainDate , context));
			deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNumber.delta(_sequenceNumberNull ? null : _sequenceNumber , that._sequenceNumberNull ? null : that._sequenceNumber , context));
		} else {
			if (classPolicy.containsAttribute(Attributes.chainDate)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.chainDate);
				deltas = AttributeEngine.add(deltas, Engine.instance._chainDate.delta(_chainDateNull ? null : _chainDate , that._chainDateNull ? null : that._chainDate , algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.sequenceNumber)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sequenceNumber);
				deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNumber.delta(_sequenceNumberNull ? null : _sequenceNumber , that._sequenceNumberNull ? null : that._sequenceNumber , algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * Names the two attributes for policy lookups and engine construction; each constant reports
	 * support for every version.
	 */
	public enum Attributes implements Versioned {
		chainDate,
		sequenceNumber;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	public static class Engine extends ClassEngine {

		/**
		 * Singleton built when the class is loaded, with isAbstract and isFinal both false.
		 */
		public static final Engine instance = new Engine(EAupKey.class, false, false);

		/**
		 * Public fields that stay null until initialise assigns them; deepEquals, validate and
		 * delta dereference them.
		 */
		public AttributeEngine<EAupKey.Attributes>  _chainDate;
		public AttributeEngine<EAupKey.Attributes>  _sequenceNumber;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}			

		@Override
		protected void initialise() {
			super.initialise();
			// One empty set of affecting contexts is shared by both attribute engines.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// The chain date is checked by DateEngine through a TypedefTypeEngine, with empty
			// maps, so there is no context-specific engine or optionality.
			TypeEngine defaultEngine0 = new TypedefTypeEngine(DateEngine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines0 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality0 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_chainDate = new AttributeEngine<EAupKey.Attributes>(EAupKey.Attributes.chainDate, false, defaultEngine0, contextualEngines0, contextualOptionality0, affectingContexts);


			// The sequence number uses a ShortTypeEngine with no context-specific engine or
			// optionality either.
			TypeEngine defaultEngine = new ShortTypeEngine(null, null, false, false);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_sequenceNumber = new AttributeEngine<EAupKey.Attributes>(EAupKey.Attributes.sequenceNumber, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		}


		@Override
		public EAupKey create() {
			return new EAupKey();
		}

	}

}
