package selveria.cfmu.mcdm.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.AerodromeICAOId_DataTypeEngine;
import selveria.cfmu.cua.domain.AircraftId_DataTypeEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Flight record exchanged through the model engine. The primitive attributes iobt, tactId and
 * nextDeadline each carry a separate flag so that "absent" can be told apart from zero.
 */
public class MCDMFlight extends MCDMElement {
    
    private static final long serialVersionUID = 1L;

    /**
     * CONSTANT representing the TYPE ID.
     */
	public static final String TYPE_ID = "mcdm_MCDMFlight";

	private String _adep;

	private String _aircraftId;

	/**
	 * Holds a stale value whenever _iobtNull is true, so always read it together with the flag.
	 */
	private long _iobt;

	/**
	 * Starts true, so a new or created instance reports iobt as absent and getIobt throws until
	 * setIobt is called.
	 */
	private boolean _iobtNull = true;

	private int _tactId;

	private boolean _tactIdNull = true;

	private List<MCDMUserAndApprovalState> _usersAndApprovalStates;

	private MCDMState _state;

	private MCDMStatus _status;

	private String _initiator;

	private long _nextDeadline;

	private boolean _nextDeadlineNull = true;

	

    /**
     * Get the TypeId of the MCDMFlight class.
     * 
     * @return "mcdm_MCDMFlight".
     */
    @Override
	public String typeId() {
        return TYPE_ID;
    }

    /**
     * Get an instance of the class which represents a portable version of the object equality semantics.
     * 
     * @return an instance representing the "equals-equivalence" of the current object.
     */
    @Override
	public Object deltaId() {
        // The instance itself serves as its delta identity, so delta equivalence follows this
        // object's own equality.
        return this;
    }
    
    /**
     * Returns the type ID of the type that is the target instance of the passed class, e.g. if the object invoked the 
     * method, the value returned is the type ID of the object class.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        // A call made for this class or its direct superclass answers with this type ID. Any other
        // class is resolved by the superclass.
        return (invokerClass == MCDMFlight.class || invokerClass == MCDMFlight.class.getSuperclass()
                                                                                        ? MCDMFlight.TYPE_ID 
                                                                                        : super.typeId(invokerClass));
    }

	// ----------------------------------------------------------------------
	// Methods
	// ----------------------------------------------------------------------

	/**
	 * Set the content of the (non-primitive) attribute adep.
	 * @param adep the attribute new content
	 */
	public void setAdep(String adep) {
		_adep = adep;
	}

	/**
	 * Get the content of the (non-primitive) attribute adep.
	 * @return the attribute  content
	 */
	public String getAdep() {
		return _adep;
	}

	/**
	 * Set the content of the (non-primitive) attribute aircraftId.
	 * @param aircraftId the attribute new content
	 */
	public void setAircraftId(String aircraftId) {
		_aircraftId = aircraftId;
	}

	/**
	 * Get the content of the (non-primitive) attribute aircraftId.
	 * @return the attribute  content
	 */
	public String getAircraftId() {
		return _aircraftId;
	}

	/**
	 * Set the content of the (primitive) attribute iobt.
	 * @param iobt the attribute new content
	 */
	public void setIobt(long iobt) {
		_iobt = iobt;
		// Clearing the flag here is what makes the value visible to getIobt, deepEquals, validate
		// and delta.
		_iobtNull = false;
	}

	/**
	 * Get the content of the (primitive) attribute iobt.
	 * @return the attribute  content
	 * @throws UndefinedPrimitiveFieldException 
	 */
	public long getIobt() {
		// Throws instead of returning the default 0, so an unset iobt is never taken for a real
		// value.
		if (_iobtNull) {
			throw new UndefinedPrimitiveFieldException("iobt");
		}
		return _iobt;
	}

	/**
	 * Set the (primitive) attribute iobt to null.
	 */
	public void setIobtNull() {
		// Only the flag changes and the old value stays in _iobt. Every reader checks the flag
		// first, so the old value is never reported.
		_iobtNull = true;
	}

	/**
	 * Is the (primitive) attribute iobt null.
	 */
	public boolean isIobtNull() {
		return _iobtNull;
	}
	
	/**
	 * Set the content of the (primitive) attribute tactId.
	 * @param tactId the attribute new content
	 */
	public void setTactId(int tactId) {
		_tactId = tactId;
		_tactIdNull = false;
	}

	/**
	 * Get the content of the (primitive) attribute tactId.
	 * @return the attribute  content
	 * @throws UndefinedPrimitiveFieldException 
	 */
	public int getTactId() {
		if (_tactIdNull) {
			throw new UndefinedPrimitiveFieldException("tactId");
		}
		return _tactId;
	}

	/**
	 * Set the (primitive) attribute tactId to null.
	 */
	public void setTactIdNull() {
		// Same rule as setIobtNull: the old tactId stays in the field but is masked by the flag.
		_tactIdNull = true;
	}

	/**
	 * Is the (primitive) attribute tactId null.
	 */
	public boolean isTactIdNull() {
		return _tactIdNull;
	}
	
	/**
	 * Set the content of the (non-primitive) attribute usersAndApprovalStates.
	 * @param usersAndApprovalStates the attribute new content
	 */
	public void setUsersAndApprovalStates(List<MCDMUserAndApprovalState> usersAndApprovalStates) {
		_usersAndApprovalStates = usersAndApprovalStates;
	}

	/**
	 * Get the content of the (non-primitive) attribute usersAndApprovalStates.
	 * @return the attribute  content
	 */
	public List<MCDMUserAndApprovalState> getUsersAndApprovalStates() {
		return _usersAndApprovalStates;
	}

	/**
	 * Set the content of the (non-primitive) attribute state.
	 * @param state the attribute new content
	 */
	public void setState(MCDMState state) {
		_state = state;
	}

	/**
	 * Get the content of the (non-primitive) attribute state.
	 * @return the attribute  content
	 */
	public MCDMState getState() {
		return _state;
	}

	/**
	 * Set the content of the (non-primitive) attribute status.
	 * @param status the attribute new content
	 */
	public void setStatus(MCDMStatus status) {
		_status = status;
	}

	/**
	 * Get the content of the (non-primitive) attribute status.
	 * @return the attribute  content
	 */
	public MCDMStatus getStatus() {
		return _status;
	}

	/**
	 * Set the content of the (non-primitive) attribute initiator.
	 * @param initiator the attribute new content
	 */
	public void setInitiator(String initiator) {
		_initiator = initiator;
	}

	/**
	 * Get the content of the (non-primitive) attribute initiator.
	 * @return the attribute  content
	 */
	public String getInitiator() {
		return _initiator;
	}

	/**
	 * Set the content of the (primitive) attribute nextDeadline.
	 * @param nextDeadline the attribute new content
	 */
	public void setNextDeadline(long nextDeadline) {
		_nextDeadline = nextDeadline;
		_nextDeadlineNull = false;
	}

	/**
	 * Get the content of the (primitive) attribute nextDeadline.
	 * @return the attribute  content
	 * @throws UndefinedPrimitiveFieldException 
	 */
	public long getNextDeadline() {
		if (_nextDeadlineNull) {
			throw new UndefinedPrimitiveFieldException("nextDeadline");
		}
		return _nextDeadline;
	}

	/**
	 * Set the (primitive) attribute nextDeadline to null.
	 */
	public void setNextDeadlineNull() {
		// Same rule as setIobtNull: the old nextDeadline stays in the field but is masked by the
		// flag.
		_nextDeadlineNull = true;
	}

	/**
	 * Is the (primitive) attribute nextDeadline null.
	 */
	public boolean isNextDeadlineNull() {
		return _nextDeadlineNull;
	}
	
	// ----------------------------------------------------------------------
	// Overridden Methods
	// ----------------------------------------------------------------------

    /**
     * Returns the hashCode of the object; only the inherited part contributes to it.
     */
    @Override
	public int hashCode() {
        // None of this class's attributes take part, so changing them leaves the hash unchanged.
        int code = super.hashCode();
		return code;
    }

	// ----------------------------------------------------------------------
	// EM Interface
	// ----------------------------------------------------------------------

	/**
	 * Create a deep copy
	 * @return the new copy
	 */
	@Override
	public MCDMFlight copy() {
		// Always copies with IEM semantics. Use deepCopy to choose other copy semantics.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

    /**
     * Determine if the content of two objects if identical.
     * 
     * @param o the other object to compare against.
     * @param context The current EqualsContext
	 * 
     * @return true if passed object instance is an MCDMFlight and
     * all their attributes (recursively) have the same values, otherwise return false.
     */
    @Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same instance is equal at once. Otherwise the inherited part must match first, and
        // only then are the attributes compared.
        boolean equals = (this == o);
        if ((!equals) && (super.deepEquals(o, context))) {
            if (o instanceof MCDMFlight) {
                MCDMFlight that = (MCDMFlight) o;
				// Checks run in declaration order and stop at the first mismatch. Primitive
				// attributes pass their flags, so two absent values compare equal whatever their
				// stale contents.
				equals = (MCDMFlight.Engine.instance._adep.deepEquals(_adep, that._adep, context)) && 
					(MCDMFlight.Engine.instance._aircraftId.deepEquals(_aircraftId, that._aircraftId, context)) && 
					(MCDMFlight.Engine.instance._iobt.deepEquals(_iobt, _iobtNull, that._iobt, that._iobtNull, context)) && 
					(MCDMFlight.Engine.instance._tactId.deepEquals(_tactId, _tactIdNull, that._tactId, that._tactIdNull, context)) && 
					(MCDMFlight.Engine.instance._usersAndApprovalStates.deepEquals(_usersAndApprovalStates, that._usersAndApprovalStates, context)) && 
					(MCDMFlight.Engine.instance._state.deepEquals(_state, that._state, context)) && 
					(MCDMFlight.Engine.instance._status.deepEquals(_status, that._status, context)) && 
					(MCDMFlight.Engine.instance._initiator.deepEquals(_initiator, that._initiator, context)) && 
					(MCDMFlight.Engine.instance._nextDeadline.deepEquals(_nextDeadline, _nextDeadlineNull, that._nextDeadline, that._nextDeadlineNull, context));
            	}
        }
        return equals;
    }

	/**
	 * Validate the content of the object.
	 * @param context The current validation context
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;

        // Each object is validated once per context and later visits reuse the stored result,
        // which stops endless recursion through object references.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked as visited before its attributes are validated, so a reference cycle back to
            // this object does not validate it again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        
		return error;
	}

	/**
	 * Helper method for validate. Validate the content of the object's class part. it performs the validation of attributes.
	 * 
	 * @param context The current validation context
	 */
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Combines the inherited class errors with this class's attribute errors. No element-level
        // or named error lists are supplied here.
        ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Helper method for validate. Validate the content of the object's attributes part. it performs the validation of
	 * attributes.
	 * 
	 * @param context The current validation context
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// Starts empty. Each call hands the list built so far to AttributeEngine.add together with
		// the next attribute's result.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, MCDMFlight.Engine.instance._adep.validate(_adep, context, version));
		errors = AttributeEngine.add(errors, MCDMFlight.Engine.instance._aircraftId.validate(_aircraftId, context, version));
		// The flag is passed along, so the attribute engine can tell an absent iobt from a value
		// of zero.
		errors = AttributeEngine.add(errors, MCDMFlight.Engine.instance._iobt.validate(_iobt, _iobtNull, context, version));
		errors = AttributeEngine.add(errors, MCDMFlight.Engine.instance._tactId.validate(_tactId, _tactIdNull, context, version));
		errors = AttributeEngine.add(errors, MCDMFlight.Engine.instance._usersAndApprovalStates.validate(_usersAndApprovalStates, context, version));
		errors = AttributeEngine.add(errors, MCDMFlight.Engine.instance._state.validate(_state, context, version));
		errors = AttributeEngine.add(errors, MCDMFlight.Engine.instance._status.validate(_status, context, version));
		errors = AttributeEngine.add(errors, MCDMFlight.Engine.instance._initiator.validate(_initiator, context, version));
		errors = AttributeEngine.add(errors, MCDMFlight.Engine.instance._nextDeadline.validate(_nextDeadline, _nextDeadlineNull, context, version));
		return errors;
	}

	/**
	 * Create a copy of this instance recursively following the semantics of the copy-context.
	 * @param context to determine the copy semantics
	 * @return a new deep copy
	 */
	@Override
	public MCDMFlight deepCopy(CopyContext context) {
		// Builds a plain instance and fills it, so subclasses that override deepCopyAttributes can
		// reuse the same steps.
		MCDMFlight copy = new MCDMFlight();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Recursively copy all attributes of this instance to the passed copy, following the semantics of the copy-context.
	 * 
	 * @param copy The copy
	 * @param context to determine the copy semantics
	 */
	protected void deepCopyAttributes(MCDMFlight copy, CopyContext context) {
		// The inherited attributes are copied first, then this class's own.
		super.deepCopyAttributes(copy, context);
		copy._adep = (java.lang.String)MCDMFlight.Engine.instance._adep.deepCopy(_adep, context);
		copy._aircraftId = (java.lang.String)MCDMFlight.Engine.instance._aircraftId.deepCopy(_aircraftId, context);
		// Primitive values and their flags are copied as a pair. A stale value travels along but
		// stays masked by its flag.
		copy._iobt = _iobt;
		copy._iobtNull = _iobtNull;
		copy._tactId = _tactId;
		copy._tactIdNull = _tactIdNull;
		copy._usersAndApprovalStates = (java.util.List<selveria.cfmu.mcdm.iem.MCDMUserAndApprovalState>)MCDMFlight.Engine.instance._usersAndApprovalStates.deepCopy(_usersAndApprovalStates, context);
		copy._state = (selveria.cfmu.mcdm.iem.MCDMState)MCDMFlight.Engine.instance._state.deepCopy(_state, context);
		copy._status = (selveria.cfmu.mcdm.iem.MCDMStatus)MCDMFlight.Engine.instance._status.deepCopy(_status, context);
		copy._initiator = (java.lang.String)MCDMFlight.Engine.instance._initiator.deepCopy(_initiator, context);
		copy._nextDeadline = _nextDeadline;
		copy._nextDeadlineNull = _nextDeadlineNull;
		}

	/**
	 * Recursively calculate the delta between this instance and the passed object. The comparison is always conducted relative to this
	 * instance.
	 *
	 * @param o The object to compare against, must be assignable to this object according to the assignment rules.
	 * @param context for the deltas
	 * @return null if equals-equivalent, otherwise the delta object.
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // A null result means this and o are equivalent.
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // Keyed on the identity pair, so a cycle that leads back to the same pair is not compared
        // again.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked as visited before the comparison starts, so recursion through the attributes
            // cannot loop back into this pair.
            context.setVisited(identityPair);
            // A missing counterpart is shown as a null delta: left is present (FALSE), right is
            // null (TRUE).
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
                // The cast relies on the type IDs matching.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MCDMFlight) o, context);
                // Attributes that are all equivalent leave delta as null, so the pair counts as
                // equal.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only real differences are stored against the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

	/**
	 * Helper method for delta(). Recursively calculate the delta between this instance and the passed object. The comparison is always conducted relative to this
	 * instance.
	 * @param o The object to compare against, must be assignable to this object according to the assignment rules.
	 * @param context for the delta
	 * @return null if there are no deltas, otherwise the delta attributes.
	 */
	protected List<AttributeDelta> deltaAttributes(MCDMFlight o, DeltaContext context) {
		// Starts from the inherited attribute deltas. Attributes listed below are appended after
		// them.
		List<AttributeDelta> deltas = super.deltaAttributes(o, context);
		ClassDeltaPolicy classPolicy = context.getPolicy(MCDMFlight.TYPE_ID);

		// Without a policy for this type, every attribute of this class is compared with the
		// engine's default algorithm.
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, MCDMFlight.Engine.instance._adep.delta(_adep, o._adep, context));
			deltas = AttributeEngine.add(deltas, MCDMFlight.Engine.instance._aircraftId.delta(_aircraftId, o._aircraftId, context));
			// An absent primitive is passed as null instead of its stale value. For example, an
			// unset iobt compared with an iobt of 0 still yields a delta.
			deltas = AttributeEngine.add(deltas, MCDMFlight.Engine.instance._iobt.delta((_iobtNull ? null : _iobt), (o._iobtNull ? null : o._iobt), context));
			deltas = AttributeEngine.add(deltas, MCDMFlight.Engine.instance._tactId.delta((_tactIdNull ? null : _tactId), (o._tactIdNull ? null : o._tactId), context));
			deltas = AttributeEngine.add(deltas, MCDMFlight.Engine.instance._usersAndApprovalStates.delta(_usersAndApprovalStates, o._usersAndApprovalStates, context));
			deltas = AttributeEngine.add(deltas, MCDMFlight.Engine.instance._state.delta(_state, o._state, context));
			deltas = AttributeEngine.add(deltas, MCDMFlight.Engine.instance._status.delta(_status, o._status, context));
			deltas = AttributeEngine.add(deltas, MCDMFlight.Engine.instance._initiator.delta(_initiator, o._initiator, context));
			deltas = AttributeEngine.add(deltas, MCDMFlight.Engine.instance._nextDeadline.delta((_nextDeadlineNull ? null : _nextDeadline), (o._nextDeadlineNull ? null : o._nextDeadline), context));
		} else {
			Versioned version;			
			TypeDeltaAlgorithm algorithm;			
						
			// With a policy, only the attributes the policy lists are compared, and each uses the
			// algorithm the policy gives for that attribute.
			version = MCDMFlight.Attributes.adep;
			if (classPolicy.containsAttribute(version)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(version);
				deltas = AttributeEngine.add(deltas, MCDMFlight.Engine.instance._adep.delta(_adep, o._adep, algorithm, context));
			}
						
			version = MCDMFlight.Attributes.aircraftId;
			if (classPolicy.containsAttribute(version)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(version);
				deltas = AttributeEngine.add(deltas, MCDMFlight.Engine.instance._aircraftId.delta(_aircraftId, o._aircraftId, algorithm, context));
			}
						
			version = MCDMFlight.Attributes.iobt;
			if (classPolicy.containsAttribute(version)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(version);
				deltas = AttributeEngine.add(deltas, MCDMFlight.Engine.instance._iobt.delta((_iobtNull ? null : _iobt), (o._iobtNull ? null : o._iobt), algorithm, context));
			}
						
			version = MCDMFlight.Attributes.tactId;
			if (classPolicy.containsAttribute(version)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(version);
				deltas = AttributeEngine.add(deltas, MCDMFlight.Engine.instance._tactId.delta((_tactIdNull ? null : _tactId), (o._tactIdNull ? null : o._tactId), algorithm, context));
			}
						
			version = MCDMFlight.Attributes.usersAndApprovalStates;
			if (classPolicy.containsAttribute(version)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(version);
				deltas = AttributeEngine.add(deltas, MCDMFlight.Engine.instance._usersAndApprovalStates.delta(_usersAndApprovalStates, o._usersAndApprovalStates, algorithm, context));
			}
						
			version = MCDMFlight.Attributes.state;
			if (classPolicy.containsAttribute(version)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(version);
				deltas = AttributeEngine.add(deltas, MCDMFlight.Engine.instance._state.delta(_state, o._state, algorithm, context));
			}
						
			version = MCDMFlight.Attributes.status;
			if (classPolicy.containsAttribute(version)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(version);
				deltas = AttributeEngine.add(deltas, MCDMFlight.Engine.instance._status.delta(_status, o._status, algorithm, context));
			}
						
			version = MCDMFlight.Attributes.initiator;
			if (classPolicy.containsAttribute(version)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(version);
				deltas = AttributeEngine.add(deltas, MCDMFlight.Engine.instance._initiator.delta(_initiator, o._initiator, algorithm, context));
			}
						
			version = MCDMFlight.Attributes.nextDeadline;
			if (classPolicy.containsAttribute(version)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(version);
				deltas = AttributeEngine.add(deltas, MCDMFlight.Engine.instance._nextDeadline.delta((_nextDeadlineNull ? null : _nextDeadline), (o._nextDeadlineNull ? null : o._nextDeadline), algorithm, context));
			}
						
		}
		return deltas;
	}

	
	// ----------------------------------------------------------------------
	// Support classes
	// ----------------------------------------------------------------------
	
		
	/**
	 * The attributes of MCDMFlight; all of them are supported by every NM version.
	 */
	public enum Attributes implements Versioned {
		/**
		 * uuid is listed here, but no uuid field or delta step exists in this class.
		 */
		uuid, adep, aircraftId, iobt, tactId, usersAndApprovalStates, state, status, initiator, nextDeadline;

		/**
		 * Every attribute is reported as supported, whatever the version.
		 */
		public boolean isSupportedBy(NMVersion version) {
		  return true;
		}		
	};
	
	/**
	 * MCDMFlight is supported by every NM version.
	 */
	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Per-type metadata for MCDMFlight. The instance methods above reach their attribute engines
	 * through the shared instance.
	 */
	public static class Engine extends MCDMElement.Engine {
		/**
		 * A single shared engine, declared as neither abstract nor final.
		 */
		public static final MCDMFlight.Engine instance = new MCDMFlight.Engine(MCDMFlight.class, false, false);
				
		/**
		 * These stay null until initialise runs. Any deepEquals, validate, deepCopy or delta call
		 * made before then dereferences null.
		 */
		public AttributeEngine<MCDMFlight.Attributes> _adep;
		public AttributeEngine<MCDMFlight.Attributes> _aircraftId;
		public AttributeEngine<MCDMFlight.Attributes> _iobt;
		public AttributeEngine<MCDMFlight.Attributes> _tactId;
		public AttributeEngine<MCDMFlight.Attributes> _usersAndApprovalStates;
		public AttributeEngine<MCDMFlight.Attributes> _state;
		public AttributeEngine<MCDMFlight.Attributes> _status;
		public AttributeEngine<MCDMFlight.Attributes> _initiator;
		public AttributeEngine<MCDMFlight.Attributes> _nextDeadline;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			// The inherited setup runs first, then this class's attribute engines are added.
			super.initialise();
			// One set is shared by all nine attribute engines.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
					
			// Each attribute gets empty maps for context-specific engines and optionality, so the
			// base engine applies in every validation context.
			TypeEngine adepEngine = new TypedefTypeEngine(AerodromeICAOId_DataTypeEngine.instance);
			Map<ValidationContext, TypeEngine> adepContextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> adepContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_adep = new AttributeEngine<MCDMFlight.Attributes>(MCDMFlight.Attributes.adep, false, adepEngine, adepContextualEngines, adepContextualOptionality, affectingContexts);
			
			TypeEngine aircraftIdEngine = new TypedefTypeEngine(AircraftId_DataTypeEngine.instance);
			Map<ValidationContext, TypeEngine> aircraftIdContextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> aircraftIdContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_aircraftId = new AttributeEngine<MCDMFlight.Attributes>(MCDMFlight.Attributes.aircraftId, false, aircraftIdEngine, aircraftIdContextualEngines, aircraftIdContextualOptionality, affectingContexts);
			
			// iobt and nextDeadline are held as long but validated through the date-time engine.
			TypeEngine iobtEngine = new TypedefTypeEngine(DateTimeEngine.instance);
			Map<ValidationContext, TypeEngine> iobtContextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> iobtContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_iobt = new AttributeEngine<MCDMFlight.Attributes>(MCDMFlight.Attributes.iobt, false, iobtEngine, iobtContextualEngines, iobtContextualOptionality, affectingContexts);
			
			TypeEngine tactIdEngine = new IntTypeEngine(null, null, false, false);
			Map<ValidationContext, TypeEngine> tactIdContextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> tactIdContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_tactId = new AttributeEngine<MCDMFlight.Attributes>(MCDMFlight.Attributes.tactId, false, tactIdEngine, tactIdContextualEngines, tactIdContextualOptionality, affectingContexts);
			
			// Each list element is handled by the MCDMUserAndApprovalState engine.
			TypeEngine usersAndApprovalStatesEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(MCDMUserAndApprovalState.Engine.instance));
			Map<ValidationContext, TypeEngine> usersAndApprovalStatesContextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> usersAndApprovalStatesContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_usersAndApprovalStates = new AttributeEngine<MCDMFlight.Attributes>(MCDMFlight.Attributes.usersAndApprovalStates, false, usersAndApprovalStatesEngine, usersAndApprovalStatesContextualEngines, usersAndApprovalStatesContextualOptionality, affectingContexts);
			
			// state and status are checked against their own enum engines.
			TypeEngine stateEngine = new EnumTypeEngine(MCDMState.Engine.instance);
			Map<ValidationContext, TypeEngine> stateContextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> stateContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_state = new AttributeEngine<MCDMFlight.Attributes>(MCDMFlight.Attributes.state, false, stateEngine, stateContextualEngines, stateContextualOptionality, affectingContexts);
			
			TypeEngine statusEngine = new EnumTypeEngine(MCDMStatus.Engine.instance);
			Map<ValidationContext, TypeEngine> statusContextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> statusContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_status = new AttributeEngine<MCDMFlight.Attributes>(MCDMFlight.Attributes.status, false, statusEngine, statusContextualEngines, statusContextualOptionality, affectingContexts);
			
			TypeEngine initiatorEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<ValidationContext, TypeEngine> initiatorContextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> initiatorContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_initiator = new AttributeEngine<MCDMFlight.Attributes>(MCDMFlight.Attributes.initiator, false, initiatorEngine, initiatorContextualEngines, initiatorContextualOptionality, affectingContexts);
			
			TypeEngine nextDeadlineEngine = new TypedefTypeEngine(DateTimeEngine.instance);
			Map<ValidationContext, TypeEngine> nextDeadlineContextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> nextDeadlineContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_nextDeadline = new AttributeEngine<MCDMFlight.Attributes>(MCDMFlight.Attributes.nextDeadline, false, nextDeadlineEngine, nextDeadlineContextualEngines, nextDeadlineContextualOptionality, affectingContexts);
		}
		
		@Override
		public MCDMFlight create() {
			// The primitive attributes of a created instance start as absent.
			return new MCDMFlight();
		}

	}
	
}
