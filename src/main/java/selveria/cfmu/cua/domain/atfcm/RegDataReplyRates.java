/*
 * Holds three optional integer rate percentages (normal, pending, equipment). Because a primitive
 * int cannot be null, each one is stored as an int plus a boolean flag marking it unset. Getters
 * throw UndefinedPrimitiveFieldException while the flag is set, and setters clear it. Equality,
 * validation and delta comparison go through per-attribute AttributeEngine fields on the shared
 * Engine singleton, whose initialise builds one engine per attribute around a typedef engine.
 * validate and delta record their results in the passed context, keyed by the object or by the
 * object pair, so a repeated visit returns the stored result. The convenience overloads fix the
 * exchange model type to IEM and the version to CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.atfcm;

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

public class RegDataReplyRates implements ModelClass {
	private static final long serialVersionUID = 1;
	/**
	* The type's Id.
	* 
	*/
	public static final String TYPE_ID = "_atfcm_RegDataReplyRates";

	/**
	 * Each int is meaningful only while its matching Null flag is false, so 0 and unset are
	 * distinct states; the flag, not the int, decides presence.
	 */
	private int _normalRatePercentage;
	private boolean _normalRatePercentageNull;
	private int _pendingRatePercentage;
	private boolean _pendingRatePercentageNull;
	private int _equipmentRatePercentage;
	private boolean _equipmentRatePercentageNull;

	/**
	 * Default constructor
	 */
	public RegDataReplyRates()
	{
		// All three attributes start unset, so every getter throws until its setter runs, even
		// though the int fields already hold 0.
		_normalRatePercentageNull = true;
		_pendingRatePercentageNull = true;
		_equipmentRatePercentageNull = true;
	}

	/**
	 * Gets the type id.
	 * 
	 * @return the type id.
	 */
	public String typeId()
	{
		return TYPE_ID;
	}
	
	/**
	 * Delta id object.
	 * 
	 * @return an object that can be used as an id in delta visited stuff (if applicable).
	 */
	public Object deltaId()
	{
		// The instance itself is the delta id, so delta identity is per object rather than per
		// value.
		return this;
	}

	/**
	 * Sub type id
	 * 
	 */
	public String typeId(Class<?> invokerClass) { return typeId(); }

	/**
	 * Sets the normal rate percentage and marks it as set.
	 */
	public void setNormalRatePercentage(int normalRatePercentage) {
		_normalRatePercentage = normalRatePercentage;
		_normalRatePercentageNull = false;
	}
	
	/**
	 * Gets the normal rate percentage.
	 * 
	 * @throws UndefinedPrimitiveFieldException if not set
	 */
	public int getNormalRatePercentage() {
		// For example, a new object with setNormalRatePercentage never called throws here; after
		// setNormalRatePercentage(80) it returns 80.
		if( _normalRatePercentageNull )
		{
			throw new UndefinedPrimitiveFieldException("normalRatePercentage");
		}
		return _normalRatePercentage;
	}
	
	/**
	 * Marks the normal rate percentage as unset.
	 */
	public void setNormalRatePercentageNull() {		 	
		// Only the flag changes; the previous int stays in the field, and deepCopyAttributes
		// carries it into copies, but getters keep throwing until a setter is called again.
		_normalRatePercentageNull = true;
	}
	
	/**
	 * @return whether the normal rate percentage is unset.
	 */
	public boolean isNormalRatePercentageNull() {	
		return _normalRatePercentageNull;
	}

	/**
	 * Sets the pending rate percentage and marks it as set.
	 */
	public void setPendingRatePercentage(int pendingRatePercentage) {
		_pendingRatePercentage = pendingRatePercentage;
		_pendingRatePercentageNull = false;
	}
	
	/**
	 * Gets the pending rate percentage.
	 * 
	 * @throws UndefinedPrimitiveFieldException if not set
	 */
	public int getPendingRatePercentage() {
		if( _pendingRatePercentageNull )
		{
			throw new UndefinedPrimitiveFieldException("pendingRatePercentage");
		}
		return _pendingRatePercentage;
	}
	
	/**
	 * Marks the pending rate percentage as unset.
	 */
	public void setPendingRatePercentageNull() {		 	
		_pendingRatePercentageNull = true;
	}
	
	/**
	 * @return whether the pending rate percentage is unset.
	 */
	public boolean isPendingRatePercentageNull() {	
		return _pendingRatePercentageNull;
	}

	/**
	 * Sets the equipment rate percentage and marks it as set.
	 */
	public void setEquipmentRatePercentage(int equipmentRatePercentage) {
		_equipmentRatePercentage = equipmentRatePercentage;
		_equipmentRatePercentageNull = false;
	}
	
	/**
	 * Gets the equipment rate percentage.
	 * 
	 * @throws UndefinedPrimitiveFieldException if not set
	 */
	public int getEquipmentRatePercentage() {
		if( _equipmentRatePercentageNull )
		{
			throw new UndefinedPrimitiveFieldException("equipmentRatePercentage");
		}
		return _equipmentRatePercentage;
	}
	
	/**
	 * Marks the equipment rate percentage as unset.
	 */
	public void setEquipmentRatePercentageNull() {		 	
		_equipmentRatePercentageNull = true;
	}
	
	/**
	 * @return whether the equipment rate percentage is unset.
	 */
	public boolean isEquipmentRatePercentageNull() {	
		return _equipmentRatePercentageNull;
	}

	/**
	 * Returns the constant 0 for every instance, so any two objects that compare equal share a
	 * hash code whatever their attribute values.
	 */
	public int hashCode() { int code = 0; return code; }
	/**
	 * Objects that are not ComplexModelObject instances are never equal; all others are compared
	 * through deepEquals with a new IEM EqualsContext. The method is final, so subclasses cannot
	 * change this.
	 */
	public final boolean equals(Object o) { if (o instanceof ComplexModelObject) { return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM)); } return false; }
	/**
	 * Version assumed by the overloads that take none, built from the components 24, 0, 0.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24,0,0 });
	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}
	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		// Each call builds a new IEM ValidateContext with the default validation context and the
		// given role, so visited marks from earlier calls are not reused.
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}
	/**
	 * Uses a new IEM DeltaContext per call; the result is null when delta finds nothing to report.
	 */
	public final ClassTypeDelta delta(ModelObject o) { return delta(o, new DeltaContext(ExchangeModelType.IEM)); }
	/**
	 * Copies through deepCopy with a new IEM CopyContext.
	 */
	public RegDataReplyRates copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }
	
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The same reference is equal at once. Any other object must pass instanceof
		// RegDataReplyRates, so subclasses can match. Both the value and the null flag go to each
		// engine so it sees presence as well as the int, and && stops at the first attribute that
		// differs.
		boolean equals = this == o;
		if (!equals && o instanceof RegDataReplyRates) {
			RegDataReplyRates that = (RegDataReplyRates) o;
			equals =
				  ((Engine) Engine.instance)._normalRatePercentage.deepEquals(_normalRatePercentage, _normalRatePercentageNull, that._normalRatePercentage, that._normalRatePercentageNull, context)
				  	 && ((Engine) Engine.instance)._pendingRatePercentage.deepEquals(_pendingRatePercentage, _pendingRatePercentageNull, that._pendingRatePercentage, that._pendingRatePercentageNull, context)
				  	 && ((Engine) Engine.instance)._equipmentRatePercentage.deepEquals(_equipmentRatePercentage, _equipmentRatePercentageNull, that._equipmentRatePercentage, that._equipmentRatePercentageNull, context);
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// A stored result is returned for an object already seen, and that stored result may be
		// null, meaning no error.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// setVisited runs before validateClass so a re-entry that reaches this object during
			// its own validation takes the visited branch instead of recursing; the details are
			// stored afterwards.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}
		
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// The isSupportedBy shown here returns true for every version, so error stays null in this
		// class unless a subclass overrides it.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
			// No element-level or named validation errors are produced for this class, so both are
			// passed to ClassTypeEngine.add as null.
			String[] emElementErrorsStr = null;
			Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// The list starts null and each AttributeEngine.add receives the list so far. All three
		// attributes are validated with no early exit, so the errors gathered can cover several
		// attributes.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, ((Engine) Engine.instance)._normalRatePercentage.validate(_normalRatePercentage, _normalRatePercentageNull, context, version));
		errors = AttributeEngine.add(errors, ((Engine) Engine.instance)._pendingRatePercentage.validate(_pendingRatePercentage, _pendingRatePercentageNull, context, version));
		errors = AttributeEngine.add(errors, ((Engine) Engine.instance)._equipmentRatePercentage.validate(_equipmentRatePercentage, _equipmentRatePercentageNull, context, version));
		return errors;
	}

	@Override
	public RegDataReplyRates deepCopy(CopyContext context) {
		// The copy starts with every attribute unset and then has all six fields overwritten.
		// Since every field is primitive this is a flat copy, and the context is not consulted.
		RegDataReplyRates copy = new RegDataReplyRates();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(RegDataReplyRates copy, CopyContext context) {
		copy._normalRatePercentage = _normalRatePercentage;
		copy._normalRatePercentageNull = _normalRatePercentageNull;
		copy._pendingRatePercentage = _pendingRatePercentage;
		copy._pendingRatePercentageNull = _pendingRatePercentageNull;
		copy._equipmentRatePercentage = _equipmentRatePercentage;
		copy._equipmentRatePercentageNull = _equipmentRatePercentageNull;
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The visited key is the pair of this object and o, so comparing the same two objects
		// again within one context reuses the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			// A null o gives a delta that records only null state: left false for this object and
			// right true for the missing one.
			if (o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()))
			{
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// The type ids match, so o is compared attribute by attribute. When
				// deltaAttributes returns null, delta stays null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((RegDataReplyRates) o, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored, so a pair with nothing to report keeps just its
			// visited mark.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(RegDataReplyRates that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// The policy is looked up under a literal equal to TYPE_ID. With no policy all three
		// attributes are compared with the default algorithm; with a policy only the attributes it
		// contains are compared, each with the algorithm it names.
		ClassDeltaPolicy classPolicy = context.getPolicy("_atfcm_RegDataReplyRates");
		if (classPolicy == null)
		{
			// An unset attribute is passed as null and a set one is autoboxed to Integer. For
			// example, normal unset here and 50 on that gives delta(null, 50, context).
			deltas = AttributeEngine.add(deltas, ((Engine) Engine.instance)._normalRatePercentage.delta(_normalRatePercentageNull ? null : _normalRatePercentage, that._normalRatePercentageNull ? null : that._normalRatePercentage, context));
			deltas = AttributeEngine.add(deltas, ((Engine) Engine.instance)._pendingRatePercentage.delta(_pendingRatePercentageNull ? null : _pendingRatePercentage, that._pendingRatePercentageNull ? null : that._pendingRatePercentage, context));
			deltas = AttributeEngine.add(deltas, ((Engine) Engine.instance)._equipmentRatePercentage.delta(_equipmentRatePercentageNull ? null : _equipmentRatePercentage, that._equipmentRatePercentageNull ? null : that._equipmentRatePercentage, context));
		}
		else
		{
			// Attributes missing from the policy are skipped entirely, so no delta can come from
			// them.
			if (classPolicy.containsAttribute(Attributes.normalRatePercentage))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.normalRatePercentage);
				deltas = AttributeEngine.add(deltas, ((Engine) Engine.instance)._normalRatePercentage.delta(_normalRatePercentageNull ? null : _normalRatePercentage, that._normalRatePercentageNull ? null : that._normalRatePercentage, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.pendingRatePercentage))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pendingRatePercentage);
				deltas = AttributeEngine.add(deltas, ((Engine) Engine.instance)._pendingRatePercentage.delta(_pendingRatePercentageNull ? null : _pendingRatePercentage, that._pendingRatePercentageNull ? null : that._pendingRatePercentage, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.equipmentRatePercentage))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.equipmentRatePercentage);
				deltas = AttributeEngine.add(deltas, ((Engine) Engine.instance)._equipmentRatePercentage.delta(_equipmentRatePercentageNull ? null : _equipmentRatePercentage, that._equipmentRatePercentageNull ? null : that._equipmentRatePercentage, algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * These constants identify the attributes to the policy and to each AttributeEngine. Every
	 * constant reports support for every version.
	 */
	public static enum Attributes
		implements Versioned {
		normalRatePercentage,
		pendingRatePercentage,
		equipmentRatePercentage;
		public boolean isSupportedBy(NMVersion version) { return true; }
	}
	
	/**
	 * Returning true for every version means validateClass never adds an unsupported-version error
	 * for this class.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	public static class Engine extends ClassEngine {
		/**
		 * The singleton is created when the class loads. Its AttributeEngine fields stay null
		 * until initialise has run, and every deepEquals, validate and delta call in this class
		 * reads them.
		 */
		public static final Engine instance = new Engine(RegDataReplyRates.class, false, false);
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}
		
		public AttributeEngine<Attributes> _normalRatePercentage;
		public AttributeEngine<Attributes> _pendingRatePercentage;
		public AttributeEngine<Attributes> _equipmentRatePercentage;
		protected void initialise() {
			super.initialise();
			// This single affectingContexts set is passed to all three attribute engines. The
			// contextual engine and optionality maps are created empty and nothing is added to
			// them here, so each attribute gets only its default TypedefTypeEngine.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine = new TypedefTypeEngine(NormalRatePercentageEngine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			// The typedef engine for the normal rate comes from
			// NormalRatePercentageEngine.instance; the pending and equipment attributes below
			// follow the same pattern with their own engines.
			_normalRatePercentage = new AttributeEngine<Attributes>(Attributes.normalRatePercentage, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			TypeEngine defaultEngine1 = new TypedefTypeEngine(PendingRatePercentageEngine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_pendingRatePercentage = new AttributeEngine<Attributes>(Attributes.pendingRatePercentage, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
			TypeEngine defaultEngine2 = new TypedefTypeEngine(EquipmentRatePercentageEngine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_equipmentRatePercentage = new AttributeEngine<Attributes>(Attributes.equipmentRatePercentage, false, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
		}
		/**
		 * Returns a new instance with all three attributes unset, the same state the public
		 * constructor gives.
		 */
		public RegDataReplyRates create() {
				return new RegDataReplyRates();
		}
	}

}
