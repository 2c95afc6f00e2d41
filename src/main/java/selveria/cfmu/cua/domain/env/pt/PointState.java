/*
 * Holds the editable state of an environment point, as plain fields with getters and setters, plus
 * the generic model operations the framework applies to it: deep equality, validation, deep copy
 * and delta computation. Each operation first delegates to EnvObjectState, then walks this class's
 * twelve attributes in one fixed order, handing every attribute to its own AttributeEngine on the
 * singleton Engine.instance. Validation and delta record each visited object, or pair of objects,
 * in the supplied context and reuse the stored result on a repeat visit. The two boolean
 * attributes carry a separate flag marking them undefined, and every operation passes or copies
 * that flag with the value.
 */
package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.cua.domain.Coordinate;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.common.CapacityBody;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * State data of an environment point.
 */
public class PointState extends EnvObjectState {
	private static final long serialVersionUID = 1L;
		
	/* Static members & Interface methods implementations */
	/**
	 * The enum representing the inheritance tree of this class (including this class) and identifying them as such.
	 *
	 */
	public enum Discriminator {
		/**
		 * The constant names are spelled exactly like type id strings, because discriminator()
		 * looks them up with Enum.valueOf on the id.
		 */
		_env_pt_PointState,
		_env_pt_RfpPointState,
		_env_pt_IcpPointState,
		_env_pt_TerPointState,
		_env_pt_NvaPointState,
		_env_pt_BdyPointState,
		_env_pt_CorPointState,
		_env_pt_PwpPointState,
		_env_pt_GeoPointState,
		_env_pt_RadPointState
	}
	
	/**
	 * Determines the 'discriminator' for the class and its subclasses.
	 * 
	 * @param  $this the {@code PointState} whose 'discriminator' value is to be returned
	 * @return the 'discriminator' for the {@code PointState} passed in
	 */
	public static Discriminator discriminator(PointState $this) {
		// Enum.valueOf throws IllegalArgumentException when the id matches no constant, so a type
		// id with no entry here cannot be resolved. A null $this fails with NullPointerException
		// before any lookup.
		return Discriminator.valueOf($this.typeId(PointState.class));
	}
	
	public String typeId() {
		return PointState.TYPE_ID;
	}
	
	/**
	 * Returns the instance itself, not a key derived from its fields.
	 */
	public Object deltaId() {
		return this;
	}
	
	/** Constant defining the type name of this class. */
	public static final String TYPE_ID = "_env_pt_PointState";
	
    /** {@inheritDoc} */
	public String typeId(Class<?> invoker) {
		// A request made on behalf of this class or of its direct superclass gets this class's id;
		// any other invoker is passed up the chain. For example, typeId(EnvObjectState.class) on a
		// PointState yields "_env_pt_PointState".
		return (invoker == PointState.class || invoker == PointState.class.getSuperclass()) ? TYPE_ID : super.typeId(invoker);
	}	
	
	/** Airspaces assigned to the point. */
	private AssignedAirspace[] _assignedAirspaces;
	/**
	 * The array reference is stored as given, so later changes the caller makes to that array show
	 * through this object.
	 */
	public void setAssignedAirspaces(AssignedAirspace[] assignedAirspaces) {
		_assignedAirspaces = assignedAirspaces;
	}
	
	public AssignedAirspace[] getAssignedAirspaces() {
		return _assignedAirspaces;
	}	

	/** Capacities of the point. */
	private CapacityBody[] _capacities;
	public void setCapacities(CapacityBody[] capacities) {
		_capacities = capacities;
	}
	
	public CapacityBody[] getCapacities() {
		return _capacities;
	}	

	/** The coordinates (latitude and longitude) of a point. */
	private Coordinate _coordinates;
	public void setCoordinates(Coordinate coordinates) {
		_coordinates = coordinates;
	}
	
	public Coordinate getCoordinates() {
		return _coordinates;
	}	

	/** Whether the point is an IFPS entry/exit point. */
	private boolean _ifpsEntryExit;
	/**
	 * Storing a value also marks the attribute as defined; the value and the flag must change
	 * together.
	 */
	public void setIfpsEntryExit(boolean ifpsEntryExit) {
		_ifpsEntryExit = ifpsEntryExit;
		_ifpsEntryExitNull = false;
	}
	
	/**
	 * A new instance starts with the flag set, so calling this before any setIfpsEntryExit throws
	 * UndefinedPrimitiveFieldException.
	 */
	public boolean getIfpsEntryExit() {
		if (_ifpsEntryExitNull) {
			throw new UndefinedPrimitiveFieldException("ifpsEntryExit");
		}
		return _ifpsEntryExit;
	}	

	/** true while ifpsEntryExit is undefined. */
	private boolean _ifpsEntryExitNull = true;
	/**
	 * Only the flag changes; the old boolean stays in the field but is hidden by the getter and
	 * ignored by equality and delta.
	 */
	public void setIfpsEntryExitNull() {
		_ifpsEntryExitNull = true;
	}
	
	public boolean isIfpsEntryExitNull() {
		return _ifpsEntryExitNull;
	}	

	/** Name of the point. */
	private String _name;
	public void setName(String name) {
		_name = name;
	}
	
	public String getName() {
		return _name;
	}	

	/** Display name of the point. */
	private String _displayName;
	public void setDisplayName(String displayName) {
		_displayName = displayName;
	}
	
	public String getDisplayName() {
		return _displayName;
	}	

	/** NAS references of the point. */
	private EnvObjectHeader[] _nas;
	public void setNas(EnvObjectHeader[] nas) {
		_nas = nas;
	}
	
	public EnvObjectHeader[] getNas() {
		return _nas;
	}	

	/** Note on the point. */
	private String _note;
	public void setNote(String note) {
		_note = note;
	}
	
	public String getNote() {
		return _note;
	}	

	/** Whether the point is an oceanic entry/exit point. */
	private boolean _oceanicEntryExit;
	/**
	 * Same value-plus-flag pattern as ifpsEntryExit: setting a value clears the undefined flag.
	 */
	public void setOceanicEntryExit(boolean oceanicEntryExit) {
		_oceanicEntryExit = oceanicEntryExit;
		_oceanicEntryExitNull = false;
	}
	
	/**
	 * Throws until a value has been set, or again after setOceanicEntryExitNull.
	 */
	public boolean getOceanicEntryExit() {
		if (_oceanicEntryExitNull) {
			throw new UndefinedPrimitiveFieldException("oceanicEntryExit");
		}
		return _oceanicEntryExit;
	}	

	/** true while oceanicEntryExit is undefined. */
	private boolean _oceanicEntryExitNull = true;
	/**
	 * Leaves the stored boolean in place; the getter will throw until a new value is set.
	 */
	public void setOceanicEntryExitNull() {
		_oceanicEntryExitNull = true;
	}
	
	public boolean isOceanicEntryExitNull() {
		return _oceanicEntryExitNull;
	}	

	/** Old DBE identifier of the point. */
	private String _oldDbePointId;
	public void setOldDbePointId(String oldDbePointId) {
		_oldDbePointId = oldDbePointId;
	}
	
	public String getOldDbePointId() {
		return _oldDbePointId;
	}	

	/** The coordinates (latitude and longitude) of a point when published. */
	private Coordinate _publishedCoordinates;
	public void setPublishedCoordinates(Coordinate publishedCoordinates) {
		_publishedCoordinates = publishedCoordinates;
	}
	
	public Coordinate getPublishedCoordinates() {
		return _publishedCoordinates;
	}	

	/** Usages of the point. */
	private PointUsage[] _pointUsage;
	public void setPointUsage(PointUsage[] pointUsage) {
		_pointUsage = pointUsage;
	}
	
	public PointUsage[] getPointUsage() {
		return _pointUsage;
	}	

    /** {@inheritDoc} */
	public int hashCode() {
		// None of this class's fields feed the hash, so two points that differ only in these
		// attributes get the same hash code.
		int hashCode = super.hashCode();

		return hashCode;
	}

    /** {@inheritDoc} */
	public PointState copy() {
		// Starts a fresh CopyContext for the IEM exchange model, so shared state from an earlier
		// copy never carries over.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@SuppressWarnings("unchecked")
	public boolean deepEquals(ComplexModelObject $that, EqualsContext context) {
		// The same reference is equal at once, and the attribute walk below is skipped.
		boolean isEqual = (this == $that);

		// Inherited attributes must match and $that must be a PointState. A subclass instance also
		// passes the instanceof test.
		if (!isEqual && super.deepEquals($that, context) && $that instanceof PointState) {
			PointState that = (PointState)$that;
		
			// The && chain stops at the first attribute that differs. The boolean engines also
			// receive the undefined flags, so a defined false and an undefined value can be told
			// apart.
			isEqual = Engine.instance._assignedAirspaces.deepEquals(_assignedAirspaces, that._assignedAirspaces, context)
				   && Engine.instance._capacities.deepEquals(_capacities, that._capacities, context)
				   && Engine.instance._coordinates.deepEquals(_coordinates, that._coordinates, context)
				   && Engine.instance._ifpsEntryExit.deepEquals(_ifpsEntryExit, _ifpsEntryExitNull, that._ifpsEntryExit, that._ifpsEntryExitNull, context)
				   && Engine.instance._name.deepEquals(_name, that._name, context)
				   && Engine.instance._displayName.deepEquals(_displayName, that._displayName, context)
				   && Engine.instance._nas.deepEquals(_nas, that._nas, context)
				   && Engine.instance._note.deepEquals(_note, that._note, context)
				   && Engine.instance._oceanicEntryExit.deepEquals(_oceanicEntryExit, _oceanicEntryExitNull, that._oceanicEntryExit, that._oceanicEntryExitNull, context)
				   && Engine.instance._oldDbePointId.deepEquals(_oldDbePointId, that._oldDbePointId, context)
				   && Engine.instance._publishedCoordinates.deepEquals(_publishedCoordinates, that._publishedCoordinates, context)
				   && Engine.instance._pointUsage.deepEquals(_pointUsage, that._pointUsage, context);
		}

		return isEqual;
	}
	
 		
    /** {@inheritDoc} */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		
		// A repeat visit returns the stored result without validating again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// The object is marked visited before its attributes are checked, so a reference cycle
			// that leads back here does not recurse without end.
			context.setVisited(this);
		
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		
		return error;
	}
	
    /** {@inheritDoc} */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// Errors from the inherited attributes come first and are merged with this class's
		// attribute errors under this object's type id.
		ClassTypeValidationError error = super.validateClass(context, version);

		// validate attributes
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// no Em element errors
		String[] emElementErrorsStr = null;
		// no context policy errors
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	@SuppressWarnings("unchecked")
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// The list is passed through every AttributeEngine.add call in turn, and whatever the last
		// call returns is the result.
		List<AttributeValidationError> errors = null;
		
		errors = AttributeEngine.add(errors, Engine.instance._assignedAirspaces.validate(_assignedAirspaces, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._capacities.validate(_capacities, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._coordinates.validate(_coordinates, context, version));
		// The undefined flag goes along with the raw boolean, so the engine can judge presence and
		// not only the value.
		errors = AttributeEngine.add(errors, Engine.instance._ifpsEntryExit.validate(_ifpsEntryExit, _ifpsEntryExitNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._displayName.validate(_displayName, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._nas.validate(_nas, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._note.validate(_note, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._oceanicEntryExit.validate(_oceanicEntryExit, _oceanicEntryExitNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._oldDbePointId.validate(_oldDbePointId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._publishedCoordinates.validate(_publishedCoordinates, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._pointUsage.validate(_pointUsage, context, version));
		
		return errors;
	}
	
    /** {@inheritDoc} */
	public PointState deepCopy(CopyContext context) {
		// The new instance starts with both boolean flags set to undefined; deepCopyAttributes
		// then overwrites every attribute.
		PointState copy = new PointState();

		deepCopyAttributes(copy, context);

		return copy;
	}

    /** {@inheritDoc} */
	protected void deepCopyAttributes(PointState copy, CopyContext context) {
		// Inherited attributes are copied first, then each attribute here goes through its engine
		// with the same context.
		super.deepCopyAttributes(copy, context);

		copy._assignedAirspaces = (AssignedAirspace[])Engine.instance._assignedAirspaces.deepCopy(_assignedAirspaces, context);
		copy._capacities = (CapacityBody[])Engine.instance._capacities.deepCopy(_capacities, context);
		copy._coordinates = (Coordinate)Engine.instance._coordinates.deepCopy(_coordinates, context);
		// Primitives are assigned directly. Each flag is copied with its value, so an undefined
		// attribute stays undefined in the copy.
		copy._ifpsEntryExit = _ifpsEntryExit;
		copy._ifpsEntryExitNull = _ifpsEntryExitNull;
		copy._name = (String)Engine.instance._name.deepCopy(_name, context);
		copy._displayName = (String)Engine.instance._displayName.deepCopy(_displayName, context);
		copy._nas = (EnvObjectHeader[])Engine.instance._nas.deepCopy(_nas, context);
		copy._note = (String)Engine.instance._note.deepCopy(_note, context);
		copy._oceanicEntryExit = _oceanicEntryExit;
		copy._oceanicEntryExitNull = _oceanicEntryExitNull;
		copy._oldDbePointId = (String)Engine.instance._oldDbePointId.deepCopy(_oldDbePointId, context);
		copy._publishedCoordinates = (Coordinate)Engine.instance._publishedCoordinates.deepCopy(_publishedCoordinates, context);
		copy._pointUsage = (PointUsage[])Engine.instance._pointUsage.deepCopy(_pointUsage, context);
	}
	
	public ClassTypeDelta delta(ModelObject $that, DeltaContext context) {
		ClassTypeDelta delta = null;		
		// The cache key holds both objects, so comparing this object with two different partners
		// gives two separate cache entries.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, $that);
		
		// A pair already seen returns its stored delta, which also stops cycles from recursing.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// A missing counterpart gives only a null delta: left FALSE for this side being
			// present, right TRUE for the other side being null. No attributes are compared.
			if ($that == null) {
				delta = new ClassTypeDelta();

				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				
				delta.setNullDelta(nullDelta);
			} else {
				// When the type ids differ, the delta records only the two ids, and attributes are
				// not compared.
				if (!typeId().equals($that.typeId())) {
					delta = new ClassTypeDelta();
					
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight($that.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				} else {
					// Same type id: the other object is cast and compared attribute by attribute.
					// When deltaAttributes returns null, delta stays null and the method returns
					// null.
					List<AttributeDelta> attributeDeltaList = deltaAttributes((PointState)$that, context);
									
					if (attributeDeltaList != null) {
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
	
						// The attribute list is copied into an array sized exactly to the list.
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
	
						delta.setAttributeDeltas(attributeDeltas);						
					}
				}
			}
			
			// Only non-null deltas are stored. A pair that produced null is marked visited but has
			// no stored details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);				
			}			
		}
		
		return delta;
	}

	@SuppressWarnings("unchecked")
	protected List<AttributeDelta> deltaAttributes(PointState that, DeltaContext context) {
		// Deltas for the inherited attributes come first in the list.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// The policy is looked up under this class's TYPE_ID constant, not the runtime typeId(),
		// so a subclass instance reaching this method uses the policy registered for PointState.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		
		// With no policy, all twelve attributes are compared with each engine's default algorithm.
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._assignedAirspaces.delta(_assignedAirspaces, that._assignedAirspaces, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._capacities.delta(_capacities, that._capacities, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._coordinates.delta(_coordinates, that._coordinates, context));
			// An undefined boolean is passed as null, otherwise it is boxed. For example, this
			// side undefined and the other defined as false gives delta(null, FALSE).
			deltas = AttributeEngine.add(deltas, Engine.instance._ifpsEntryExit.delta(_ifpsEntryExitNull ? null : _ifpsEntryExit, that._ifpsEntryExitNull ? null : that._ifpsEntryExit, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._displayName.delta(_displayName, that._displayName, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._nas.delta(_nas, that._nas, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._oceanicEntryExit.delta(_oceanicEntryExitNull ? null : _oceanicEntryExit, that._oceanicEntryExitNull ? null : that._oceanicEntryExit, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._oldDbePointId.delta(_oldDbePointId, that._oldDbePointId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._publishedCoordinates.delta(_publishedCoordinates, that._publishedCoordinates, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._pointUsage.delta(_pointUsage, that._pointUsage, context));
		} else {
			// With a policy, an attribute is compared only if the policy lists it, using the
			// algorithm the policy gives for it. Attributes the policy leaves out add nothing to
			// the delta.
			if (classPolicy.containsAttribute(Attributes.assignedAirspaces)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.assignedAirspaces);				
				deltas = AttributeEngine.add(deltas, Engine.instance._assignedAirspaces.delta(_assignedAirspaces, that._assignedAirspaces, algorithm, context));				
			}
			if (classPolicy.containsAttribute(Attributes.capacities)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.capacities);				
				deltas = AttributeEngine.add(deltas, Engine.instance._capacities.delta(_capacities, that._capacities, algorithm, context));				
			}
			if (classPolicy.containsAttribute(Attributes.coordinates)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.coordinates);				
				deltas = AttributeEngine.add(deltas, Engine.instance._coordinates.delta(_coordinates, that._coordinates, algorithm, context));				
			}
			if (classPolicy.containsAttribute(Attributes.ifpsEntryExit)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ifpsEntryExit);				
				// Undefined booleans become null here exactly as in the branch without a policy.
				deltas = AttributeEngine.add(deltas, Engine.instance._ifpsEntryExit.delta(_ifpsEntryExitNull ? null : _ifpsEntryExit, that._ifpsEntryExitNull ? null : that._ifpsEntryExit, algorithm, context));				
			}
			if (classPolicy.containsAttribute(Attributes.name)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);				
				deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));				
			}
			if (classPolicy.containsAttribute(Attributes.displayName)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.displayName);				
				deltas = AttributeEngine.add(deltas, Engine.instance._displayName.delta(_displayName, that._displayName, algorithm, context));				
			}
			if (classPolicy.containsAttribute(Attributes.nas)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nas);				
				deltas = AttributeEngine.add(deltas, Engine.instance._nas.delta(_nas, that._nas, algorithm, context));				
			}
			if (classPolicy.containsAttribute(Attributes.note)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.note);				
				deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, algorithm, context));				
			}
			if (classPolicy.containsAttribute(Attributes.oceanicEntryExit)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.oceanicEntryExit);				
				deltas = AttributeEngine.add(deltas, Engine.instance._oceanicEntryExit.delta(_oceanicEntryExitNull ? null : _oceanicEntryExit, that._oceanicEntryExitNull ? null : that._oceanicEntryExit, algorithm, context));				
			}
			if (classPolicy.containsAttribute(Attributes.oldDbePointId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.oldDbePointId);				
				deltas = AttributeEngine.add(deltas, Engine.instance._oldDbePointId.delta(_oldDbePointId, that._oldDbePointId, algorithm, context));				
			}
			if (classPolicy.containsAttribute(Attributes.publishedCoordinates)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.publishedCoordinates);				
				deltas = AttributeEngine.add(deltas, Engine.instance._publishedCoordinates.delta(_publishedCoordinates, that._publishedCoordinates, algorithm, context));				
			}
			if (classPolicy.containsAttribute(Attributes.pointUsage)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointUsage);				
				deltas = AttributeEngine.add(deltas, Engine.instance._pointUsage.delta(_pointUsage, that._pointUsage, algorithm, context));				
			}
		}
		
		return deltas;
	}
	
	/** Declaration of the attributes of this class via an enum with {@link selveria.cfmu.common.em.Versioned} versioned attributes */
	public enum Attributes implements Versioned {
		/**
		 * These constants are the keys that delta policies are checked against. The list also
		 * names period, which has no field in this class.
		 */
		period,		assignedAirspaces,		capacities,		coordinates,		ifpsEntryExit,		name,		displayName,		nas,		note,		oceanicEntryExit,		oldDbePointId,		publishedCoordinates,		pointUsage;

		/**
		 * Every constant reports support for any NMVersion, so no attribute is limited by version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
			}
	}

	/**
	 * The class as a whole also accepts every NMVersion.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
		}

    /** Container class for holding engines associating method implementations to the serializable model object. */
	public static class Engine extends EnvObjectState.Engine {
		/**
		 * The singleton is built when the class is initialised, marked neither abstract nor final.
		 */
		public final static Engine instance = new Engine(PointState.class, false, false);

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/** Initializer for the singleton. */		
		protected void initialise() {
			// Inherited attribute engines are set up before this class's own engines.
			super.initialise();
			
			// One empty set is shared by every attribute engine built below.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
	
			// Array attributes combine an ArrayTypeEngine with a ClassTypeEngine for the element
			// type, so copy, equality and delta recurse into each element through that element
			// class's Engine.
			TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AssignedAirspace.Engine.instance));
			// Each attribute gets fresh empty maps for context-specific engines and presence, so
			// the default engine applies in every validation context.
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				
			_assignedAirspaces = new AttributeEngine(Attributes.assignedAirspaces, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(CapacityBody.Engine.instance));
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				
			_capacities = new AttributeEngine(Attributes.capacities, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// A single nested object uses a ClassTypeEngine directly, without an array wrapper.
			defaultEngine = new ClassTypeEngine(Coordinate.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				
			_coordinates = new AttributeEngine(Attributes.coordinates, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// The boolean engine works on the raw value together with the undefined flag that the
			// PointState methods pass in.
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				
			_ifpsEntryExit = new AttributeEngine(Attributes.ifpsEntryExit, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// All four text attributes use the same IEM string engine configuration.
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				
			_name = new AttributeEngine(Attributes.name, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				
			_displayName = new AttributeEngine(Attributes.displayName, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EnvObjectHeader.Engine.instance));
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				
			_nas = new AttributeEngine(Attributes.nas, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				
			_note = new AttributeEngine(Attributes.note, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				
			_oceanicEntryExit = new AttributeEngine(Attributes.oceanicEntryExit, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				
			_oldDbePointId = new AttributeEngine(Attributes.oldDbePointId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// The published coordinates reuse the Coordinate engine setup used for coordinates.
			defaultEngine = new ClassTypeEngine(Coordinate.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				
			_publishedCoordinates = new AttributeEngine(Attributes.publishedCoordinates, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// Point usages are handled like the other arrays, with the PointUsage engine for each
			// element.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(PointUsage.Engine.instance));
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				
			_pointUsage = new AttributeEngine(Attributes.pointUsage, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		}
		
    	/**
    	 * These engines stay null until initialise has run. Every PointState method that reads
    	 * Engine.instance depends on them being set.
    	 */
    	public AttributeEngine<Attributes> _assignedAirspaces;    	public AttributeEngine<Attributes> _capacities;    	public AttributeEngine<Attributes> _coordinates;    	public AttributeEngine<Attributes> _ifpsEntryExit;    	public AttributeEngine<Attributes> _name;    	public AttributeEngine<Attributes> _displayName;    	public AttributeEngine<Attributes> _nas;    	public AttributeEngine<Attributes> _note;    	public AttributeEngine<Attributes> _oceanicEntryExit;    	public AttributeEngine<Attributes> _oldDbePointId;    	public AttributeEngine<Attributes> _publishedCoordinates;    	public AttributeEngine<Attributes> _pointUsage;

		/**
		 * Returns an empty instance whose two boolean attributes are undefined.
		 */
		public PointState create() {
			return new PointState();
		}
	}
}
