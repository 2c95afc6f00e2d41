/*
 * A FUA restriction record that has three optional boolean flags, a reference to an environment
 * object header, a remark and an array of nested restrictions of the same class. Validation, deep
 * copy, deep equality and delta all go through the nested Engine's single instance, whose
 * per-attribute AttributeEngines are built in initialise. Each operation works through the
 * attributes in the same order: activate, confirmed, p3, fuaRestrictionOrGroup, remark, children.
 * Validation and delta record visited objects in their context, so a structure that refers back to
 * itself through children is not walked forever.
 */
package selveria.cfmu.cua.domain.ciam;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.List;

/**
 * Class <b>FuaRestriction</b> holds the activation, confirmation and P3 flags of a FUA restriction,
 * an optional reference to a FUA Restriction or group of FUA Restrictions, a remark and child
 * FUA restrictions.
 */
public class FuaRestriction implements ModelClass 
{
	private static final long serialVersionUID = 1L;
	/**
	 * Returned by both typeId overloads and used as the key when deltaAttributes looks up a
	 * ClassDeltaPolicy, so a change here alters both delta policy lookup and type comparison in
	 * delta.
	 */
	public static final String TYPE_ID = "_ciam_FuaRestriction";
	/**
	 * Each boolean attribute is stored as a value plus a Null flag that starts true, so on a new
	 * instance all three flags are undefined and their getters throw until a setter runs.
	 */
	private boolean _activate;
	private boolean _activateNull = true;
	private boolean _confirmed;
	private boolean _confirmedNull = true;
	private boolean _p3;
	private boolean _p3Null = true;
	/**
	 * Object attributes have no separate flag; a null reference stands for an absent value.
	 */
	private EnvObjectHeader _fuaRestrictionOrGroup;
	private String _remark;
	private FuaRestriction[] _children;

	public String typeId() {
		return TYPE_ID;
	}
	/**
	 * The object itself serves as its delta identity, so two distinct instances with equal
	 * contents still have different delta ids.
	 */
	public Object deltaId() {
		return this;
	}
	/**
	 * The invoker class is ignored; every caller gets TYPE_ID.
	 */
	public String typeId(final Class<?> invokerClass) {
		return typeId();
	}

	/**
	 * Setting a value also marks the attribute defined, which is the only way to clear the Null
	 * flag.
	 */
	public void setActivate(final boolean _v) {
		_activate = _v;
		_activateNull = false;
	}
	/**
	 * @throws UndefinedPrimitiveFieldException if the attribute has not been defined
	 */
	public boolean getActivate() {
		// The flag is checked instead of the value, because a primitive boolean cannot show that
		// it was never set.
		if (_activateNull) {
			throw new UndefinedPrimitiveFieldException("activate");
		}
		return _activate;
	}
	/**
	 * Set the attribute to undefined
	 */
	public void setActivateNull() {
		// Only the flag changes; the earlier value stays in _activate and is still copied by
		// deepCopyAttributes and passed with the flag to deepEquals.
		_activateNull = true;
	}
	/**
	 * @return true if the attribute has not been defined
	 */
	public boolean isActivateNull() {
		return _activateNull;
	}

	/**
	 * Same defined/undefined scheme as activate, tracked by _confirmedNull.
	 */
	public void setConfirmed(final boolean _v) {
		_confirmed = _v;
		_confirmedNull = false;
	}
	/**
	 * @throws UndefinedPrimitiveFieldException if the attribute has not been defined
	 */
	public boolean getConfirmed() {
		if (_confirmedNull) {
			throw new UndefinedPrimitiveFieldException("confirmed");
		}
		return _confirmed;
	}
	/**
	 * Set the attribute to undefined
	 */
	public void setConfirmedNull() {
		_confirmedNull = true;
	}
	/**
	 * @return true if the attribute has not been defined
	 */
	public boolean isConfirmedNull() {
		return _confirmedNull;
	}

	/**
	 * Same defined/undefined scheme as activate, tracked by _p3Null.
	 */
	public void setP3(final boolean _v) {
		_p3 = _v;
		_p3Null = false;
	}
	/**
	 * @throws UndefinedPrimitiveFieldException if the attribute has not been defined
	 */
	public boolean getP3() {
		if (_p3Null) {
			throw new UndefinedPrimitiveFieldException("p3");
		}
		return _p3;
	}
	/**
	 * Set the attribute to undefined
	 */
	public void setP3Null() {
		_p3Null = true;
	}
	/**
	 * @return true if the attribute has not been defined
	 */
	public boolean isP3Null() {
		return _p3Null;
	}

	public void setFuaRestrictionOrGroup(final EnvObjectHeader _v) {
		// The reference is stored as given, not copied, so later changes to the header by the
		// caller show up here.
		_fuaRestrictionOrGroup = _v;
	}
	public EnvObjectHeader getFuaRestrictionOrGroup() {
		return _fuaRestrictionOrGroup;
	}

	public void setRemark(final String _v) {
		_remark = _v;
	}
	public String getRemark() {
		return _remark;
	}

	public void setChildren(final FuaRestriction[] _v) {
		// The array is stored as given, so writes to its elements by the caller change this
		// object's children.
		_children = _v;
	}
	public FuaRestriction[] getChildren() {
		return _children;
	}

	@Override
	public int hashCode()
	{
		// Every instance hashes to 0; this keeps the equals/hashCode contract, since equal objects
		// always share a hash, but all instances land in one bucket of a hash-based collection.
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals(Object o)
	{
		// Anything that is not a ComplexModelObject is unequal; otherwise the content comparison
		// runs with a fresh IEM EqualsContext.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	public enum Attributes implements Versioned {
		activate, confirmed, p3, fuaRestrictionOrGroup, remark, children;

		public boolean isSupportedBy(NMVersion version) {
			// Returns true for every version, so no attribute is ever version-restricted.
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version) {
		// Returns true for every version, so validateClass never records an unsupported version
		// for this class.
		return true;
	}

	public static class Engine extends ClassEngine {
		/**
		 * The single engine instance that all instance methods of FuaRestriction reach through
		 * Engine.instance.
		 */
		public static final Engine instance = new Engine(FuaRestriction.class, false, false);

		/**
		 * These six attribute engines stay null until initialise assigns them.
		 */
		public AttributeEngine<Attributes> _activate;
		public AttributeEngine<Attributes> _confirmed;
		public AttributeEngine<Attributes> _p3;
		public AttributeEngine<Attributes> _fuaRestrictionOrGroup;
		public AttributeEngine<Attributes> _remark;
		public AttributeEngine<Attributes> _children;

		protected Engine(final Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			super.initialise();
			// One affectingContexts set is passed to all six attribute engines, so they share it
			// instead of each getting its own.
			java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// Each attribute gets a default type engine plus its own contextual engine and
			// optionality maps; the maps are left empty here.
			TypeEngine defaultEngine = new BooleanTypeEngine();
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
					new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
					new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_activate = new AttributeEngine<Attributes>(Attributes.activate, true,
					defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			TypeEngine confirmedDefaultEngine = new BooleanTypeEngine();
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> confirmedContextualEngines = 
					new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> confirmedContextualOptionality = 
					new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_confirmed = new AttributeEngine<Attributes>(Attributes.confirmed, true,
					confirmedDefaultEngine, confirmedContextualEngines, confirmedContextualOptionality, affectingContexts);

			TypeEngine p3DefaultEngine = new BooleanTypeEngine();
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> p3ContextualEngines = 
					new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> p3ContextualOptionality = 
					new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_p3 = new AttributeEngine<Attributes>(Attributes.p3, true,
					p3DefaultEngine, p3ContextualEngines, p3ContextualOptionality, affectingContexts);

			// The header attribute is handled by a class type engine built on EnvObjectHeader's
			// own engine instance.
			TypeEngine fuaRestrictionOrGroupDefaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> fuaRestrictionOrGroupContextualEngines = 
					new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> fuaRestrictionOrGroupContextualOptionality = 
					new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_fuaRestrictionOrGroup = new AttributeEngine<Attributes>(Attributes.fuaRestrictionOrGroup, true,
					fuaRestrictionOrGroupDefaultEngine, fuaRestrictionOrGroupContextualEngines, fuaRestrictionOrGroupContextualOptionality, affectingContexts);

			TypeEngine remarkDefaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> remarkContextualEngines = 
					new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> remarkContextualOptionality = 
					new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_remark = new AttributeEngine<Attributes>(Attributes.remark, true,
					remarkDefaultEngine, remarkContextualEngines, remarkContextualOptionality, affectingContexts);

			// Array elements use a ClassTypeEngine built on this class's own Engine.instance, so
			// each child is handled by the same engine as its parent, down to any depth.
			TypeEngine childrenDefaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, 
					new ClassTypeEngine(instance));
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> childrenContextualEngines = 
					new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> childrenContextualOptionality = 
					new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_children = new AttributeEngine<Attributes>(Attributes.children, true,
					childrenDefaultEngine, childrenContextualEngines, childrenContextualOptionality, affectingContexts);

		}

		@Override
		public FuaRestriction create()
        {
            // Returns a fresh object with every flag undefined and every reference null.
            return new FuaRestriction();
        }
	}

	/*******************************************************************************
	 * Generic API
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0,0});

	/**
	 * Validates this object for the specified role with semantic validation 
	 * @param role - the role identifying this object is validated for
	 */
	@Override
	public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final String role) {
		// Uses the fixed CURRENT_VERSION when the caller gives no version.
		return this.validate(role, CURRENT_VERSION);
	}

	/**
	 * Validates this object for the specified role with semantic validation 
	 * and the Version of the Euro Model for which is being validated
	 * 
	 * @param role - the role identifying this object is validated for
	 * @param version - the version of the Euro Model for which this is being validated
	 */
	@Override
	public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final String role, final NMVersion version) {
		// Builds an IEM context for the DEFAULT validation context and the given role, then
		// follows the memoised path below.
		return this.validate(
				new ValidateContext(ExchangeModelType.IEM,
						ValidationContext.DEFAULT, role),
				version
		);
	}

	/**
	 * Validates the specified type in the given validation context with semantic validation 
	 * and the most recent Version of the Euro Model for which is being validated
	 * @param context - the validation context for which this has to be validated
	 */
	@Override
	public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final ValidateContext context) {
		// Same as the two-argument form, with CURRENT_VERSION as the version.
		return validate(context, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(final ModelObject o) {
		// A new IEM DeltaContext is made per call, so visited pairs are not shared across separate
		// top-level delta calls.
		return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public FuaRestriction copy()
	{
		// Each copy call gets a fresh IEM CopyContext.
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// The same reference is equal at once; otherwise the other object must be a
		// FuaRestriction.
		boolean equals = (this==o);
		if (!equals)
		{
			if (o instanceof FuaRestriction) {
				FuaRestriction that = (FuaRestriction) o;
				// The chain stops at the first attribute that differs; the boolean attributes pass
				// both value and Null flag so the engine can tell an undefined flag from a false
				// one.
				equals = Engine.instance._activate.deepEquals(_activate, _activateNull, that._activate, that._activateNull, context)
						&& Engine.instance._confirmed.deepEquals(_confirmed, _confirmedNull, that._confirmed, that._confirmedNull, context)
						&& Engine.instance._p3.deepEquals(_p3, _p3Null, that._p3, that._p3Null, context)
						&& Engine.instance._fuaRestrictionOrGroup.deepEquals(_fuaRestrictionOrGroup, that._fuaRestrictionOrGroup, context)
						&& Engine.instance._remark.deepEquals(_remark, that._remark, context)
						&& Engine.instance._children.deepEquals(_children, that._children, context);
			}
		}
		return equals;
	}

	@Override
	public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
	{
		selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;

		// A second visit in the same context returns the stored result instead of validating
		// again.
		if(context.wasVisited(this)) {
			error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else {
			// Marking visited before validateClass runs stops a cycle through children from
			// recursing back into this object; the result is stored only after validation
			// finishes.
			context.setVisited(this);

			error = validateClass(context, version);

			context.setVisitedDetails(this, error);
		}
		return error;
	}
	protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
	{
		selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;

		// Since isSupportedBy always returns true here, error stays null at this point and only
		// attribute errors can reach the result.
		if(!isSupportedBy(version)) {
			error = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = null;

		// Collects per-attribute errors in the fixed attribute order.
		attributeValidationErrorList = validateAttributes(context, version);

		String[] emElementErrorsStr = null;

		java.util.Map<String,java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		// The element-level and string-keyed error inputs are passed as null; ClassTypeEngine.add
		// merges the type id, class error and attribute errors into the result.
		return selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

	}
	private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;

		// The list starts null and each AttributeEngine.add call gets the list returned by the
		// previous one, so the list may stay null.
		errors = AttributeEngine.add(errors, Engine.instance._activate.validate(_activate, _activateNull, context,  version));
		errors = AttributeEngine.add(errors, Engine.instance._confirmed.validate(_confirmed, _confirmedNull, context,  version));
		errors = AttributeEngine.add(errors, Engine.instance._p3.validate(_p3, _p3Null, context,  version));
		errors = AttributeEngine.add(errors, Engine.instance._fuaRestrictionOrGroup.validate(_fuaRestrictionOrGroup, context,  version));
		errors = AttributeEngine.add(errors, Engine.instance._remark.validate(_remark, context,  version));
		errors = AttributeEngine.add(errors, Engine.instance._children.validate(_children, context,  version));

		return errors;
	}

	@Override
	public FuaRestriction deepCopy(CopyContext context)
	{
		// A new instance is filled field by field instead of being cloned.
		FuaRestriction copy = new FuaRestriction();

		deepCopyAttributes(copy, context);

		return copy;
	}
	protected void deepCopyAttributes(FuaRestriction copy, CopyContext context)
	{
		// Primitive values and their Null flags are copied together, including any stale value
		// left behind by setXNull.
		copy._activate = _activate;
		copy._activateNull = _activateNull;
		copy._confirmed = _confirmed;
		copy._confirmedNull = _confirmedNull;
		copy._p3 = _p3;
		copy._p3Null = _p3Null;
		// References go through their attribute engine with the shared CopyContext, so the header,
		// remark and each child are handled by their own type engines.
		copy._fuaRestrictionOrGroup = (EnvObjectHeader)Engine.instance._fuaRestrictionOrGroup.deepCopy(_fuaRestrictionOrGroup, context);
		copy._remark = (String)Engine.instance._remark.deepCopy(_remark, context);
		copy._children = (FuaRestriction[])Engine.instance._children.deepCopy(_children, context);

	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The pair of this and o is the memo key, so comparing the same two objects again in one
		// context reuses the result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			// Only o can be null here; the null delta records left FALSE and right TRUE, meaning
			// this side is present and the other is missing.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);

			}
			else if (!typeId().equals(o.typeId())) {
				// Different type ids yield only a type-id delta with no attribute comparison; with
				// another type "X", left is "_ciam_FuaRestriction" and right is "X".
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// The cast relies on the type ids having matched in the branch before.
				List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes((FuaRestriction)o, context);
				// A null list means no attribute delta was produced, so delta stays null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = 
							new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray( attributeDeltas );
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as the visited details; for a pair with no
			// differences the pair is marked visited but has no details recorded.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}
	protected List<AttributeDelta> deltaAttributes(final FuaRestriction that, final DeltaContext context) {
		List<AttributeDelta> deltas = null;

		// Without a policy for this type, all six attributes are compared with their default
		// algorithms; with one, only the attributes the policy names are compared, each with its
		// own algorithm.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			// Undefined flags become null before comparison, so with this activate undefined and
			// that activate true the engine receives null and TRUE.
			deltas = AttributeEngine.add(deltas, Engine.instance._activate.delta(_activateNull ? null : Boolean.valueOf(_activate), that._activateNull ? null : Boolean.valueOf(that._activate), context));
			deltas = AttributeEngine.add(deltas, Engine.instance._confirmed.delta(_confirmedNull ? null : Boolean.valueOf(_confirmed), that._confirmedNull ? null : Boolean.valueOf(that._confirmed), context));
			deltas = AttributeEngine.add(deltas, Engine.instance._p3.delta(_p3Null ? null : Boolean.valueOf(_p3), that._p3Null ? null : Boolean.valueOf(that._p3), context));
			deltas = AttributeEngine.add(deltas, Engine.instance._fuaRestrictionOrGroup.delta(_fuaRestrictionOrGroup, that._fuaRestrictionOrGroup, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._remark.delta(_remark, that._remark, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._children.delta(_children, that._children, context));
		}
		else {
			// An attribute the policy leaves out gets no delta at all, even when its values
			// differ.
			if (classPolicy.containsAttribute(Attributes.activate)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.activate);
				deltas = AttributeEngine.add(deltas, Engine.instance._activate.delta(_activateNull ? null : Boolean.valueOf(_activate), that._activateNull ? null : Boolean.valueOf(that._activate), algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.confirmed)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.confirmed);
				deltas = AttributeEngine.add(deltas, Engine.instance._confirmed.delta(_confirmedNull ? null : Boolean.valueOf(_confirmed), that._confirmedNull ? null : Boolean.valueOf(that._confirmed), algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.p3)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.p3);
				deltas = AttributeEngine.add(deltas, Engine.instance._p3.delta(_p3Null ? null : Boolean.valueOf(_p3), that._p3Null ? null : Boolean.valueOf(that._p3), algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.fuaRestrictionOrGroup)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fuaRestrictionOrGroup);
				deltas = AttributeEngine.add(deltas, Engine.instance._fuaRestrictionOrGroup.delta(_fuaRestrictionOrGroup, that._fuaRestrictionOrGroup, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.remark)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.remark);
				deltas = AttributeEngine.add(deltas, Engine.instance._remark.delta(_remark, that._remark, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.children)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.children);
				deltas = AttributeEngine.add(deltas, Engine.instance._children.delta(_children, that._children, algorithm, context));
			}
		}

		return deltas;
	}
}
