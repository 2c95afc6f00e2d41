package selveria.cfmu.cua.domain.env.rs;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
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
 * Model class with two string attributes, from and to. Equality, copying, validation and deltas
 * all go through the per-attribute engines of the Engine singleton, so a new attribute needs a
 * field, an Engine member, an Attributes constant and a step in each of those methods.
 */
@SuppressWarnings({"PublicInnerClass", "InstanceVariableOfConcreteClass", "PublicInnerClass"})
public class EMReplaceAction implements ModelClass {

	/*
	 * (non-Javadoc)
	 * 
	 * @see selveria.cfmu.common.em.ComplexModelObject#typeId()
	 */
	public String typeId() {
		return TYPE_ID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see selveria.cfmu.common.em.ModelObject#deltaId()
	 */
	@Override
	public Object deltaId() {
		// Delta identity is the object itself, not its attribute values.
		return this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see selveria.cfmu.common.em.ComplexModelObject#typeId(java.lang.Class)
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	/**
	 * Auto-generated serial ID.
	 */
	private static final long serialVersionUID = 1L;

	public void setFrom(String from) {
		_from = from;
	}

	public String getFrom() {
		return _from;
	}

	public void setTo(String to) {
		_to = to;
	}

	public String getTo() {
		return _to;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Every instance hashes to 0, so two objects that deepEquals reports equal always share a
		// hash code, whatever their attribute values.
		int code = 0;
		return code;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(Object o) {
		// Any ComplexModelObject is accepted here, but deepEquals only matches this class, so
		// other model types compare unequal. The comparison always uses an IEM context.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	// Version used when the caller gives none. isSupportedBy returns true for every version, so
	// this value never causes an unsupported-version error here.
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	/*
	 * (non-Javadoc)
	 * 
	 * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String)
	 */
	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
	 */
	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role),
				version);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
	 */
	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see selveria.cfmu.common.em.ModelObject#copy()
	 */
	@Override
	public EMReplaceAction copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject
	 * , selveria.cfmu.common.em.engine.EqualsContext)
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// identity first
		boolean equals = this == o;

		// now check for deep equality
		if (!equals && o instanceof EMReplaceAction) {
			EMReplaceAction that = (EMReplaceAction) o;
			// Short-circuit: when the from values differ, the to values are not compared.
			equals = Engine.instance._from.deepEquals(_from, that._from, context)
					&& Engine.instance._to.deepEquals(_to, that._to, context);
		}

		return equals;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext,
	 * selveria.cfmu.cua.NMVersion)
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

		ClassTypeValidationError error = null;

		// Each object is validated once per context, and a revisit returns the stored result. The
		// object is marked visited before validateClass runs, so a reference cycle back to this
		// object does not recurse again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

		ClassTypeValidationError error = null;
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		// validate all the attributes and construct the list on AttributeValidationError
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// validate the EMErrorSet for this ComplexModelObject
		String[] emElementErrorsStr = null;

		// This class adds no element-level or keyed errors, so null is passed for both.
		Map<String, List<ValidationError>> validationErrorsStr = null;

		// finally add everything in a new ClassTypeValidationError
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

		List<AttributeValidationError> errors = null;

		// The list starts as null and is built up by AttributeEngine.add, one attribute after
		// another.
		errors = (List<AttributeValidationError>) AttributeEngine.add(errors,
				Engine.instance._from.validate(_from, context, version));

		errors = (List<AttributeValidationError>) AttributeEngine.add(errors,
				Engine.instance._to.validate(_to, context, version));

		return errors;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see selveria.cfmu.common.em.ModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
	 */
	@Override
	public EMReplaceAction deepCopy(CopyContext context) {
		EMReplaceAction copy = new EMReplaceAction();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Not API. This method deep-copies all the attributes of this instance into the copy.
	 * 
	 * @param copy
	 *            a non-null fresh copy
	 * @param context
	 *            the context that records/controls use of the copy
	 */
	protected void deepCopyAttributes(EMReplaceAction copy, CopyContext context) {

		// The String casts match the declared field types. How a null value is copied is up to the
		// attribute engine.
		copy._from = (String) Engine.instance._from.deepCopy(_from, context);
		copy._to = (String) Engine.instance._to.deepCopy(_to, context);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject,
	 * selveria.cfmu.common.em.engine.DeltaContext)
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

		ClassTypeDelta delta = null;
		// The (this, o) pair keys the visited state, so the same comparison is not repeated within
		// one context.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null other side gives only a null delta: left false (this is non-null), right
			// true.
			if (o == null) { // g : o is null
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) { // g : o of wrong type!
				delta = new ClassTypeDelta();

				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());

				delta.setTypeIdDelta(typeIdDelta);
			} else { // g : o is compatible instance > will yield primitive or attribute deltas
				List<AttributeDelta> attributeDeltaList = deltaAttributes((EMReplaceAction) o, context);
				// A null list means no attribute differs. The method then returns null, and
				// nothing is recorded in the context.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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

	/**
	 * Not API. Returns a list of AttributeDelta which deltas each element of the <I>o</I> objects parameter.
	 * 
	 * @param o
	 *            the other Complex ModelObject object with which to compare
	 * @param context
	 *            the delta context
	 * @return a list of AttributeDelta instances, or null if there is no delta
	 * @see selveria.cfmu.common.em.engine.ClassDeltaPolicy
	 */
	protected List<AttributeDelta> deltaAttributes(EMReplaceAction o, DeltaContext context) {

		List<AttributeDelta> deltas = null;

		// get the class delta policy associated to EMReplaceAction class
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

		// With no policy, both attributes are compared with their default algorithm.
		if (null == classPolicy) {
			// no policy exists for this class, use the delta engine's default policy:
			deltas = AttributeEngine.add(deltas, Engine.instance._from.delta(_from, o._from, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._to.delta(_to, o._to, context));

		} else {

			// a specific delta policy has been supplied, use it to delta
			TypeDeltaAlgorithm algorithm;

			// account for the delta policy (algorithm overrides and inhibited attributes)
			if (classPolicy.containsAttribute(Attributes.from)) {
				// Reached only when the policy lists from. An attribute the policy leaves out is
				// not compared at all, even if it differs.
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.from);
				deltas = AttributeEngine.add(deltas, Engine.instance._from.delta(_from, o._from, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.to)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.to);
				deltas = AttributeEngine.add(deltas, Engine.instance._to.delta(_to, o._to, algorithm, context));

			}
		}

		return deltas;
	}

	/**
	 * Attribute definition enum, labels all the attributes.
	 */
	public enum Attributes implements Versioned {
		/**
		 * These constants are the keys that a ClassDeltaPolicy uses to include attributes and
		 * override their algorithms.
		 */
		from, to,;

		/* (non-Javadoc)
		 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see selveria.cfmu.common.em.ModelObject#isSupportedBy(selveria.cfmu.cua.NMVersion)
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Not API. This is the singleton engine for the EMReplaceAction class
	 * 
	 * @see selveria.cfmu.common.em.ModelObject
	 */
	@SuppressWarnings({ "PublicInnerClass", "PublicInnerClass", "PublicInnerClass" })
	public static class Engine extends ClassEngine {

		/**
		 * For internal use only, do not expose
		 */
		public static final Engine instance = new Engine(EMReplaceAction.class, false, false);

		// Assigned in initialise, not in the constructor.
		public AttributeEngine<Attributes> _from;

		public AttributeEngine<Attributes> _to;

		/**
		 * Not API. Default constructor for singleton pattern. The parameters are exactly the same as the ones in abstract
		 * superclass ClassEngine.
		 * 
		 * @param type
		 *            the model class handled by this engine
		 * @param isAbstract
		 *            true if the class model is abstract (thus cannot be instantiated), false otherwise
		 * @param isFinal
		 *            true if the corresponding wsdl class is annotated "final" : no possible evolution, false
		 *            otherwise
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			// The raw cast drops the wildcard so the Class can be passed to the superclass
			// constructor.
			super((Class) type, isAbstract, isFinal);
		}

		/**
		 * Not API. Initialises the engine.
		 */
		@Override
		protected void initialise() {

			// Superclass set-up runs before the attribute engines are built.
			super.initialise();

			// One affectingContexts set is shared by both attribute engines.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_from = new AttributeEngine<Attributes>(Attributes.from, true, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);

			// Fresh engine and maps for to, so nothing except affectingContexts is shared with
			// from.
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_to = new AttributeEngine<Attributes>(Attributes.to, true, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see selveria.cfmu.common.em.engine.ClassEngine#create()
		 */
		@Override
		public EMReplaceAction create() {
			return new EMReplaceAction();
		}
	}

	// Both fields are null until set. Null handling in equality, copy, validation and delta is
	// left to the attribute engines.
	private String _from;

	private String _to;
	/**
	 * The unique identifier for this model class.
	 */
	public static final String TYPE_ID = "_env_rs_EMReplaceAction";
} // EMReplaceAction
