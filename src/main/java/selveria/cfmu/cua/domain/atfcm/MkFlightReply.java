/*
 * Extends the flight reply model with a registration mark string and covers it in deep equality,
 * validation, deep copy and delta. Each operation defers to the FlightReply parent for inherited
 * attributes, then processes the registration mark through the attribute engine on the static
 * Engine singleton. That engine field is assigned only in initialise, so initialise must have run
 * before any of these methods is called. The context objects passed in memoise validation and
 * delta results, keyed by object or by object pair, so repeated or cyclic references are handled
 * once.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MkFlightReply extends FlightReply {

	private static final long serialVersionUID = 1L;

	/**
	 * Attribute names this class adds, referred to by delta policies; the single constant is
	 * supported by every version.
	 */
	public enum Attributes implements Versioned {
		registrationMark;

		public boolean isSupportedBy(NMVersion version) { return true; }
	}

	/**
	 * Identifier returned by typeId and the key under which a delta policy for this class is
	 * looked up.
	 */
	public final static String TYPE_ID = "_atfcm_MkFlightReply";

	private String _registrationMark;

	// ModelObject methods
	@Override
	public String typeId() { return TYPE_ID; }
	/**
	 * Uses the object itself as its delta identity instead of a key attribute.
	 */
	@Override
	public Object deltaId() { return this; }
	@Override
	public String typeId(Class<?> c) {
		// Both this class and FlightReply, its direct superclass, resolve to this type id, so
		// FlightReply's id on an instance of this class is "_atfcm_MkFlightReply"; other classes
		// are passed to the parent.
		if (c == MkFlightReply.class || c == MkFlightReply.class.getSuperclass()) {
			return TYPE_ID;
		} else {
			return super.typeId(c);
		}
	}

	// Setters / Getters
	public void setRegistrationMark(String registrationMark) { _registrationMark = registrationMark; }
	public String getRegistrationMark() { return _registrationMark; }

	// Object methods
	@Override
	public int hashCode() {
		// The hash comes from the parent alone, so the registration mark has no effect on it.
		int hashCode = super.hashCode();
		return hashCode;
	}

	// ModelObject methods
	@Override
	public MkFlightReply copy() { return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(ExchangeModelType.IEM)); }

	/**
	 * The same reference is equal at once. Otherwise the parent's deepEquals must hold, o must be
	 * a MkFlightReply, and both registration marks must compare equal through the attribute
	 * engine. A parent match against a FlightReply that is not of this class returns false.
	 */
	@Override
	public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext context) {
		boolean equals = (this == o);
		if (!equals && super.deepEquals(o, context)) {
			if (o instanceof MkFlightReply) {
				MkFlightReply other = (MkFlightReply)o;
				boolean attributesEqual =			Engine.instance._registrationMark.deepEquals(_registrationMark, other._registrationMark, context)
				;
				equals = attributesEqual;
			}
		}
		return equals;
	}

	/**
	 * Caches the result per object in the context. Setting the visited mark before validateClass
	 * means a cyclic reference to this reply hits the visited branch instead of validating it
	 * again, and later calls get the stored details.
	 */
	@Override
	public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version) {
		selveria.cfmu.common.iem.validation.ClassTypeValidationError classTypeValidationError = null;
		if (context.wasVisited(this)) {
			classTypeValidationError = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			classTypeValidationError = validateClass(context, version);
			context.setVisitedDetails(this, classTypeValidationError);
		}
		return classTypeValidationError;
	}

	@Override
	protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version) {
		// Starts from the parent's error. Only attribute errors are added here, so rule and
		// context errors are passed as null to ClassTypeEngine.add under this type id.
		selveria.cfmu.common.iem.validation.ClassTypeValidationError classTypeValidationError = super.validateClass(context, version);
		List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeErrors = validateAttributes(context, version);
		String[] ruleErrors = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> contextErrors = null;
		return ClassTypeEngine.<selveria.cfmu.common.iem.validation.ClassTypeValidationError>add(typeId(), classTypeValidationError, attributeErrors, ruleErrors, contextErrors);
	}

	private List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version) {
		// The list begins as null, and AttributeEngine.add merges in whatever the registration
		// mark's validation returns.
		List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeErrors = null;
		attributeErrors = AttributeEngine.<String>add(attributeErrors, Engine.instance._registrationMark.validate(_registrationMark, context, version));
		return attributeErrors;
	}

	@Override
	public MkFlightReply deepCopy(selveria.cfmu.common.em.engine.CopyContext context) {
		// A new instance is created and populated by deepCopyAttributes using the same copy
		// context.
		MkFlightReply deepCopy = new MkFlightReply();
		deepCopyAttributes(deepCopy, context);
		return deepCopy;
	}

	protected void deepCopyAttributes(MkFlightReply deepCopy, selveria.cfmu.common.em.engine.CopyContext context) {
		// Inherited attributes are copied before the registration mark, which goes through the
		// attribute engine's deepCopy.
		super.deepCopyAttributes(deepCopy, context);
		deepCopy._registrationMark = (String)Engine.instance._registrationMark.deepCopy(_registrationMark, context);
	}

	/**
	 * Produces the delta of this reply (left) against o (right), cached per identity pair. If o is
	 * null, the result holds only a null delta, left false and right true. If the type ids differ,
	 * it holds only a type-id delta, such as "_atfcm_MkFlightReply" against o's id. Otherwise it
	 * holds the attribute deltas, or null when deltaAttributes returns null.
	 */
	@Override
	public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o, selveria.cfmu.common.em.engine.DeltaContext context) {
		selveria.cfmu.common.iem.delta.ClassTypeDelta classTypeDelta = null;
		IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			classTypeDelta = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			// The pair is marked before comparing, so a cyclic path back to the same pair ends at
			// the visited check.
			context.setVisited(identityPair);
			if (o == null) {
				classTypeDelta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				selveria.cfmu.common.iem.delta.BooleanTypeDelta nullIdDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
				nullIdDelta.setLeft(Boolean.FALSE);
				nullIdDelta.setRight(Boolean.TRUE);
				classTypeDelta.setNullDelta(nullIdDelta);
			} else if (!typeId().equals(o.typeId())) {
				classTypeDelta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				selveria.cfmu.common.iem.delta.StringTypeDelta typeDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
				typeDelta.setLeft(typeId());
				typeDelta.setRight(o.typeId());
				classTypeDelta.setTypeIdDelta(typeDelta);
			} else {
				List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltas = deltaAttributes((MkFlightReply)o, context);
				if (attributeDeltas != null) {
					classTypeDelta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
					classTypeDelta.setTypeId(typeId());
					selveria.cfmu.common.iem.delta.AttributeDelta[] ads = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltas.size()];
					attributeDeltas.toArray(ads);
					classTypeDelta.setAttributeDeltas(ads);
				}
			}
			// Details are recorded only for non-null deltas; an unchanged pair is left with the
			// visited mark alone.
			if (classTypeDelta != null) {
				context.setVisitedDetails(identityPair, classTypeDelta);
			}
		}
		return classTypeDelta;
	}

	protected List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(MkFlightReply o,	selveria.cfmu.common.em.engine.DeltaContext context) {
		List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltas = super.deltaAttributes(o, context);
		// Looks up a delta policy by this type id to choose whether and how the registration mark
		// is compared.
		ClassDeltaPolicy policy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		// With no policy, the registration mark is always compared with the engine's default
		// delta.
		if (policy == null) {
			attributeDeltas = AttributeEngine.<String>add(attributeDeltas, Engine.instance._registrationMark.delta(_registrationMark, o._registrationMark, context));
		} else if (policy.containsAttribute(MkFlightReply.Attributes.registrationMark)) {
			TypeDeltaAlgorithm topAlgorithm = policy.getTypeDeltaAlgorithm(MkFlightReply.Attributes.registrationMark);
			attributeDeltas = AttributeEngine.<String>add(attributeDeltas, Engine.instance._registrationMark.delta(_registrationMark, o._registrationMark, topAlgorithm, context));
		}
		return attributeDeltas;
	}

	// Versioned methods
	public boolean isSupportedBy(NMVersion version) { return true; }

	// Engine code
	public static class Engine extends FlightReply.Engine {

		/**
		 * Shared engine for this class, created as not abstract and not final; all attribute
		 * handling above goes through this instance.
		 */
		public static final Engine instance = new Engine(MkFlightReply.class, false, false);

		protected Engine(Class<?> eClass, boolean isAbstract, boolean isFinal) {
			super(eClass, isAbstract, isFinal);
		}

		// Engine variables
		public AttributeEngine<Attributes> _registrationMark;

		// Method to create an instance of the specified class
		@Override
		public MkFlightReply create() {
			return new MkFlightReply();
		}

		// Method to initialise the engines for the attributes
        @Override
		protected void initialise() {
			// The parent engine is initialised before _registrationMark is assigned; that field is
			// null until this runs, so it must precede any use of the model methods.
			super.initialise();

			// The context collections are left empty, so no context changes the registration
			// mark's type engine or presence.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine typeEngine = null;
			Map<ValidationContext, TypeEngine> contextEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextOptionality = new HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();

			// Registration mark values are processed by a typedef engine built on
			// RegistrationMarkEngine.instance.
			typeEngine = new TypedefTypeEngine(RegistrationMarkEngine.instance);
			_registrationMark = new AttributeEngine<Attributes>(Attributes.registrationMark, false, typeEngine, contextEngines, contextOptionality, affectingContexts);
		}

	}

}
