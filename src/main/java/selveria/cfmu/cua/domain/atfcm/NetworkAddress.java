/*
 * Models a network address as a flight-plan address type enum value plus a free-text information
 * string, implementing ModelClass directly with no inherited attributes. The convenience overloads
 * build IEM contexts and fill in a fixed current version, then funnel into the same core
 * operations: visited-tracked validation, deep copy, deep equality and structural delta. Each core
 * operation delegates per-attribute work to the AttributeEngine objects held by the static
 * Engine.instance. Engine.initialise binds fplAddressType to an enum engine over FplAddressType's
 * engine and networkAddressInfo to a typedef engine over VarDescriptionEngine.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NetworkAddress implements ModelClass {

	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId(), compared against the other object's type in delta, and used as the key
	 * for the class delta policy lookup.
	 */
	public static final String TYPE_ID = "_atfcm_NetworkAddress";

	private selveria.cfmu.cua.domain.atfcm.FplAddressType _fplAddressType ;

	private String _networkAddressInfo ;

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	public String typeId(Class<?> invokerClass) {
		// There is no superclass type to defer to, so the invoker class is ignored and TYPE_ID is
		// always returned.
		return typeId();
	}

	/**
	 * @param fplAddressType FplAddressType: type of the address for the Flight Plan messages
	 */
	public void setFplAddressType (selveria.cfmu.cua.domain.atfcm.FplAddressType fplAddressType) {
		this._fplAddressType = fplAddressType ;
	}

	/**
	 * @return FplAddressType: type of the address for the Flight Plan messages
	 */
	public selveria.cfmu.cua.domain.atfcm.FplAddressType getFplAddressType () {
		return _fplAddressType ;
	}

	/**
	 * @param networkAddressInfo additional information about the network address
	 */
	public void setNetworkAddressInfo (String networkAddressInfo) {
		this._networkAddressInfo = networkAddressInfo ;
	}

	/**
	 * @return additional information about the network address
	 */
	public String getNetworkAddressInfo () {
		return _networkAddressInfo ;
	}

	public int hashCode() {
		// Every instance hashes to 0 whatever its attributes, which keeps equal objects on equal
		// hashes.
		int code = 0 ;
		return code ;
	}

	public final boolean equals(Object o) {
		// Any ComplexModelObject is compared through deepEquals with a fresh IEM EqualsContext.
		// Any other argument, including null because instanceof fails on null, gives false.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}
	
	/**
	 * This version, built from components 24, 0, 0, is filled in by the overloads whose callers
	 * give no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}
	
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// The role is carried into a new IEM ValidateContext under ValidationContext.DEFAULT,
		// which then flows through the visited-tracked validate below.
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(ModelObject o) {
		// A fresh IEM DeltaContext per call means no visited pairs carry over between separate
		// comparisons.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public NetworkAddress copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = (this == o) ;
		// Unlike subclass-style equality, there is no inherited check. Identity, or an
		// NetworkAddress whose two attributes both match by their engines, is enough. The string
		// is compared only if the enum values match.
		if (!equals && o instanceof NetworkAddress) {
			NetworkAddress that = (NetworkAddress) o;
			equals = 
				Engine.instance._fplAddressType.deepEquals(_fplAddressType, that._fplAddressType, context) &&
				Engine.instance._networkAddressInfo.deepEquals(_networkAddressInfo, that._networkAddressInfo, context); 
		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Marking the object visited before validateClass lets a nested reference back to it
			// return the stored details instead of recursing.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// isSupportedBy here returns true for every version, so unless a subclass overrides it,
		// this branch adds nothing and error stays null.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// The list starts as null and the enum attribute's result is added before the string's.
		errors = AttributeEngine.add(errors, Engine.instance._fplAddressType.validate(_fplAddressType, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._networkAddressInfo.validate(_networkAddressInfo, context, version));
		return errors;
	}

	public NetworkAddress deepCopy(CopyContext context) {
		NetworkAddress copy = new NetworkAddress();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(NetworkAddress copy, CopyContext context) {
		// No inherited fields exist, so only the two attributes are copied, each through its
		// engine, with casts relying on the engine returning the field's type.
		copy._fplAddressType = (selveria.cfmu.cua.domain.atfcm.FplAddressType) 
			Engine.instance._fplAddressType.deepCopy(_fplAddressType, context);
		copy._networkAddressInfo = (String) 
			Engine.instance._networkAddressInfo.deepCopy(_networkAddressInfo, context);
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// Outcomes: a null argument gives a null-state delta, a different typeId gives a
			// type-id delta, and a matching type gives attribute deltas, or null when every
			// attribute agrees.
			if (o == null) {
				// difference in NULL state
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				// difference in actual type names
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// declared type names are the same; do a deep differencing
				List<AttributeDelta> attributeDeltaList = deltaAttributes((NetworkAddress) o, context);
				if (attributeDeltaList != null) {
					// delta is only non-null if this is not in entire agreement 
					// with the right-hand comparator object; otherwise leave it null
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is saved against the pair, so two equal objects leave no
			// details in the context.
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(NetworkAddress that, DeltaContext context) {
		// Deltas start from null because there are no inherited attributes to compare.
		List<AttributeDelta> deltas = null;
		// Without a policy, both attributes are compared by default. With one, an attribute is
		// compared only if the policy lists it, using the algorithm the policy gives.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._fplAddressType.delta(_fplAddressType, that._fplAddressType, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._networkAddressInfo.delta(_networkAddressInfo, that._networkAddressInfo, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.fplAddressType)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fplAddressType);
				deltas = AttributeEngine.add(deltas, Engine.instance._fplAddressType.delta(_fplAddressType, that._fplAddressType, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.networkAddressInfo)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.networkAddressInfo);
				deltas = AttributeEngine.add(deltas, Engine.instance._networkAddressInfo.delta(_networkAddressInfo, that._networkAddressInfo, algorithm, context));
			}
		}
		return deltas;
	}	

	// static attribute enum
	public enum Attributes implements Versioned {

		fplAddressType,
		networkAddressInfo;


		public boolean isSupportedBy(NMVersion version) {
			// Every attribute is reported as supported in every version.
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * This extends ClassEngine directly, matching the class's lack of a model superclass.
	 */
	public static class Engine extends ClassEngine {

		/**
		 * Instance methods reach the two attribute engines through this one shared object.
		 */
		public static final Engine instance = new Engine(NetworkAddress.class, false, false);

		public AttributeEngine<Attributes> _fplAddressType ;
		public AttributeEngine<Attributes> _networkAddressInfo ;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		protected void initialise() {
			super.initialise();

			// One empty set is shared by both attribute engines.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = 
				new HashSet<selveria.cfmu.common.em.engine.ValidationContext>(); 

			// Enum values are checked, copied and compared through FplAddressType's own engine.
			TypeEngine defaultEngine = 
				new EnumTypeEngine(FplAddressType.Engine.instance);
			// Both maps stay empty, so the default engine and presence apply in every validation
			// context.
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(); 
			_fplAddressType = 
				new AttributeEngine<Attributes>(
						Attributes.fplAddressType, 
						false, 
						defaultEngine, 
						contextualEngines, 
						contextualOptionality,
						affectingContexts);


			// The string attribute goes through the VarDescriptionEngine typedef rather than a
			// bare string engine, so its rules come from that typedef.
			TypeEngine defaultEngine1 = 
				new TypedefTypeEngine(VarDescriptionEngine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = 
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = 
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(); 
			_networkAddressInfo = 
				new AttributeEngine<Attributes>(
						Attributes.networkAddressInfo, 
						false, 
						defaultEngine1, 
						contextualEngines1, 
						contextualOptionality1,
						affectingContexts);
		}

		public NetworkAddress create() {
			// The factory returns an empty instance whose fields are null until set or deep-copied
			// into.
			return new NetworkAddress();
		}
	}

}
