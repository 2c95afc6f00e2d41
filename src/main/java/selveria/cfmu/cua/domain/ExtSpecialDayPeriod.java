/*
 * Holds one special-day period: days of the week, special days, an exclude-time-pattern flag, and
 * a pair of time-of-day bounds, each run through a generic model engine. The nested Engine builds
 * one AttributeEngine per attribute, and equality, validation, copying and delta all hand each
 * attribute to its engine on Engine.instance in the same fixed order. The primitive flag carries a
 * separate null marker so it can be undefined like the object attributes. Validation and delta
 * record each visited object or pair in their context, so shared or cyclic references are resolved
 * once.
 */
package selveria.cfmu.cua.domain;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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

import java.util.List;
import java.util.Map;

public class ExtSpecialDayPeriod implements ModelClass {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId and compared in delta to tell same-type objects apart; deltaAttributes
	 * looks up its policy with the same literal.
	 */
	public static final String TYPE_ID="_ExtSpecialDayPeriod";
	
	public String typeId() {
		return TYPE_ID;
	}
	
	/**
	 * The object itself serves as its delta identity.
	 */
	public Object deltaId() {
		return this;
	}
			
	/**
	 * The invoking class is ignored, so every caller sees the same type id.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	private DayOfWeek[] _daysOfWeek;
		
	private SpecialDay[] _specialDays;
		
	/**
	 * A primitive cannot hold null, so this value is meaningful only while the flag below is
	 * false.
	 */
	private boolean _excludeTimePattern;
	// true while excludeTimePattern has no value
	private boolean _excludeTimePatternNull = true;
		
	private DualTimeOfDayExt _wefTimeOfDay;
		
	private DualTimeOfDayExt _tilTimeOfDay;
	
	
	
	public void setDaysOfWeek(DayOfWeek[] _daysOfWeek) {
		this._daysOfWeek=_daysOfWeek;
	}

	public DayOfWeek[] getDaysOfWeek() {
		return _daysOfWeek;
	}
				
	public void setSpecialDays(SpecialDay[] _specialDays) {
		this._specialDays=_specialDays;
	}

	public SpecialDay[] getSpecialDays() {
		return _specialDays;
	}
				
	/**
	 * Storing a value also clears the null flag, so a later get succeeds.
	 */
	public void setExcludeTimePattern(boolean _excludeTimePattern) {
		this._excludeTimePattern=_excludeTimePattern;
		this._excludeTimePatternNull=false;
	}

	/**
	 * Throws instead of returning Java's default false when the flag is undefined, whether it was
	 * never set or was cleared with setExcludeTimePatternNull.
	 */
	public boolean getExcludeTimePattern() {
		if (_excludeTimePatternNull) {
			throw new UndefinedPrimitiveFieldException("excludeTimePattern");
		}
		return _excludeTimePattern;
	}
	
	/**
	 * Only raises the flag; the stored boolean is left in place, and deepCopy carries both across.
	 */
	public void setExcludeTimePatternNull() {
		this._excludeTimePatternNull=true;
	}
	
	
	public boolean isExcludeTimePatternNull() {
		return _excludeTimePatternNull;
	}
			
	public void setWefTimeOfDay(DualTimeOfDayExt _wefTimeOfDay) {
		this._wefTimeOfDay=_wefTimeOfDay;
	}

	public DualTimeOfDayExt getWefTimeOfDay() {
		return _wefTimeOfDay;
	}
				
	public void setTilTimeOfDay(DualTimeOfDayExt _tilTimeOfDay) {
		this._tilTimeOfDay=_tilTimeOfDay;
	}

	public DualTimeOfDayExt getTilTimeOfDay() {
		return _tilTimeOfDay;
	}
			
	
	@Override
	public int hashCode() {
		int code = 0;
		
		return code;
	}
	
	@Override
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

/**
 * Constants double as attribute keys for the AttributeEngines and for ClassDeltaPolicy lookups;
 * every one reports support for any version.
 */
public enum Attributes implements Versioned {
		daysOfWeek, specialDays, excludeTimePattern, wefTimeOfDay, tilTimeOfDay;
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version) {
			return true;
	}

	
	/**
	 * Singleton descriptor for this class, created as neither abstract nor final; its attribute
	 * engine fields stay null until initialise assigns them.
	 */
	public static class Engine extends ClassEngine  {	
		public static final Engine instance =  new Engine(ExtSpecialDayPeriod.class, false, false);
		public AttributeEngine<Attributes> _daysOfWeek;
		public AttributeEngine<Attributes> _specialDays;
		public AttributeEngine<Attributes> _excludeTimePattern;
		public AttributeEngine<Attributes> _wefTimeOfDay;
		public AttributeEngine<Attributes> _tilTimeOfDay;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
 
		@Override
		protected void initialise() {
			super.initialise();
			// One set is shared by all five attribute engines rather than built per attribute.
			java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine;
		    java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;	
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;						
			{
				// Each block builds fresh empty context maps, so every attribute falls back on its
				// default engine; here an array of DayOfWeek enum values.
				defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(DayOfWeek.Engine.instance));
				contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				this._daysOfWeek = new AttributeEngine<Attributes>(Attributes.daysOfWeek, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(SpecialDay.Engine.instance));
				contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				this._specialDays = new AttributeEngine<Attributes>(Attributes.specialDays, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				// The flag gets a plain boolean engine; deepEquals, validate and delta pass its
				// null marker or a null value along with it.
				defaultEngine = new BooleanTypeEngine();
				contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				this._excludeTimePattern = new AttributeEngine<Attributes>(Attributes.excludeTimePattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				// Both time-of-day bounds use the same union engine over DualTimeOfDayExt.
				defaultEngine = new UnionTypeEngine(DualTimeOfDayExt.Engine.instance);
				contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				this._wefTimeOfDay = new AttributeEngine<Attributes>(Attributes.wefTimeOfDay, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				defaultEngine = new UnionTypeEngine(DualTimeOfDayExt.Engine.instance);
				contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				this._tilTimeOfDay = new AttributeEngine<Attributes>(Attributes.tilTimeOfDay, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
		}

		/**
		 * Returns a fresh instance with every attribute null and the flag undefined.
		 */
		public ExtSpecialDayPeriod create() {
			return new ExtSpecialDayPeriod();
		}
	}
	/**
	 * Default version for the validate overloads that take none, built from the components 24, 0,
	 * 0.
	 */
	private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(
						new int[] {24,0,0});

	public final ClassTypeValidationError validate(String role) {
		// Uses the default version, then the next overload adds an IEM context with
		// ValidationContext.DEFAULT.
		return validate(role, CURRENT_VERSION);
	}
	
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(
			new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(ModelObject o) {
		// Starts a fresh IEM delta context, so visit records are not shared with other
		// comparisons.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public ExtSpecialDayPeriod copy() {
		// Starts a fresh IEM copy context for a full deep copy.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Identity short-circuits; otherwise only another ExtSpecialDayPeriod can match, and the
		// && chain stops at the first attribute that differs.
		boolean equals = this == o;

		if (!equals && o instanceof ExtSpecialDayPeriod) {
			ExtSpecialDayPeriod that = (ExtSpecialDayPeriod) o;
									
			equals = Engine.instance._daysOfWeek.deepEquals(this._daysOfWeek, that._daysOfWeek, context)
										&& Engine.instance._specialDays.deepEquals(this._specialDays, that._specialDays, context)
										&& Engine.instance._excludeTimePattern.deepEquals(this._excludeTimePattern, this._excludeTimePatternNull, that._excludeTimePattern, that._excludeTimePatternNull, context)
										&& Engine.instance._wefTimeOfDay.deepEquals(this._wefTimeOfDay, that._wefTimeOfDay, context)
										&& Engine.instance._tilTimeOfDay.deepEquals(this._tilTimeOfDay, that._tilTimeOfDay, context);
			}
			
		return equals;
	}	

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		
		// Marking the object visited before validateClass means a reentrant call through a cycle
		// gets whatever details the context holds instead of recursing without end.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)(context.getVisitedDetails(this));
		}
		else {
			context.setVisited(this);
			error = validateClass(context, version);
			// Stores the result, null included, so later visits in this context reuse it.
			context.setVisitedDetails(this, error);
		}
		
		return error;
	}
		
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// isSupportedBy always returns true here, so this error stays null and only attribute
		// errors can make the result.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			// The unsupported version is recorded as formatted by version.format with argument 3.
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// No element-level errors or keyed validation errors are produced for this class, so both
		// go in as null.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, 
			emElementErrorsStr, validationErrorsStr);
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// Starts as null; AttributeEngine.add takes the running list and each attribute's result,
		// and the list returned after the last call is the result.
		List<AttributeValidationError> errors = null;
		
		errors = AttributeEngine.add(errors,
			Engine.instance._daysOfWeek.validate(this._daysOfWeek, context, version));
		
		errors = AttributeEngine.add(errors,
			Engine.instance._specialDays.validate(this._specialDays, context, version));
		
		errors = AttributeEngine.add(errors,
			Engine.instance._excludeTimePattern.validate(this._excludeTimePattern, this._excludeTimePatternNull, context, version));
		
		errors = AttributeEngine.add(errors,
			Engine.instance._wefTimeOfDay.validate(this._wefTimeOfDay, context, version));
		
		errors = AttributeEngine.add(errors,
			Engine.instance._tilTimeOfDay.validate(this._tilTimeOfDay, context, version));
		
		return errors;
	}	

	public ExtSpecialDayPeriod deepCopy(CopyContext context) {
		// A new instance is filled attribute by attribute; the context is handed on to each
		// attribute engine.
		ExtSpecialDayPeriod copy = new ExtSpecialDayPeriod();
		deepCopyAttributes(copy, context);
		return copy;
	}	
	
	protected void deepCopyAttributes(ExtSpecialDayPeriod copy, CopyContext context) {
		copy._daysOfWeek = (DayOfWeek[])Engine.instance._daysOfWeek.deepCopy(this._daysOfWeek, context);
		copy._specialDays = (SpecialDay[])Engine.instance._specialDays.deepCopy(this._specialDays, context);
		// Value and marker are copied directly so an undefined flag stays undefined in the copy.
		copy._excludeTimePattern = this._excludeTimePattern;
		copy._excludeTimePatternNull = this._excludeTimePatternNull;
		copy._wefTimeOfDay = (DualTimeOfDayExt)Engine.instance._wefTimeOfDay.deepCopy(this._wefTimeOfDay, context);
		copy._tilTimeOfDay = (DualTimeOfDayExt)Engine.instance._tilTimeOfDay.deepCopy(this._tilTimeOfDay, context);
	}
	
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		
		// The pair (this, o) keys the memo, so comparing the same two objects again returns the
		// recorded delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o); 
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)(context.getVisitedDetails(identityPair));
		}
		else {
			// Marked visited before comparing, so a cycle back to this pair returns early.
			context.setVisited(identityPair);
			if (o == null) {
				// Comparing against null gives a delta holding only a null delta: left FALSE for
				// this object, right TRUE for the missing one.
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} 
			else if (!typeId().equals(o.typeId())) {
				// Objects of different type get only a type id delta; their attributes are never
				// compared.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);				
			}
			else {
				List<AttributeDelta> attributeDeltaList = this.deltaAttributes((ExtSpecialDayPeriod)o, context);
				// A null list means no attribute differs, so delta stays null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					// The list is copied into a right-sized array for the delta.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			
			// Pairs without a difference get no stored details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(ExtSpecialDayPeriod that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// Without a policy all five attributes are compared with default algorithms; with one,
		// only attributes the policy contains are compared, each with its own algorithm.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy("_ExtSpecialDayPeriod");
		if (classPolicy == null) {		
			deltas = AttributeEngine.add(deltas, 
				Engine.instance._daysOfWeek.delta(this._daysOfWeek, that._daysOfWeek, context));
			deltas = AttributeEngine.add(deltas, 
				Engine.instance._specialDays.delta(this._specialDays, that._specialDays, context));
			deltas = AttributeEngine.add(deltas, 
				Engine.instance._excludeTimePattern.delta(this._excludeTimePatternNull ? null : this._excludeTimePattern, that._excludeTimePatternNull ? null : that._excludeTimePattern, context));
			deltas = AttributeEngine.add(deltas, 
				Engine.instance._wefTimeOfDay.delta(this._wefTimeOfDay, that._wefTimeOfDay, context));
			deltas = AttributeEngine.add(deltas, 
				Engine.instance._tilTimeOfDay.delta(this._tilTimeOfDay, that._tilTimeOfDay, context));
			} 
			else {
				// Attributes the policy omits add nothing, so differences in them never appear in
				// the result.
				if (classPolicy.containsAttribute(ExtSpecialDayPeriod.Attributes.daysOfWeek)) {
					TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
						ExtSpecialDayPeriod.Attributes.daysOfWeek);
					deltas = AttributeEngine.add(deltas, 
						Engine.instance._daysOfWeek.delta(this._daysOfWeek, that._daysOfWeek, algorithm, context));
				}				
				if (classPolicy.containsAttribute(ExtSpecialDayPeriod.Attributes.specialDays)) {
					TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
						ExtSpecialDayPeriod.Attributes.specialDays);
					deltas = AttributeEngine.add(deltas, 
						Engine.instance._specialDays.delta(this._specialDays, that._specialDays, algorithm, context));
				}				
				if (classPolicy.containsAttribute(ExtSpecialDayPeriod.Attributes.excludeTimePattern)) {
					TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
						ExtSpecialDayPeriod.Attributes.excludeTimePattern);
					deltas = AttributeEngine.add(deltas, 
						Engine.instance._excludeTimePattern.delta(this._excludeTimePatternNull ? null : this._excludeTimePattern, that._excludeTimePatternNull ? null : that._excludeTimePattern, algorithm, context));
				}				
				if (classPolicy.containsAttribute(ExtSpecialDayPeriod.Attributes.wefTimeOfDay)) {
					TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
						ExtSpecialDayPeriod.Attributes.wefTimeOfDay);
					deltas = AttributeEngine.add(deltas, 
						Engine.instance._wefTimeOfDay.delta(this._wefTimeOfDay, that._wefTimeOfDay, algorithm, context));
				}				
				if (classPolicy.containsAttribute(ExtSpecialDayPeriod.Attributes.tilTimeOfDay)) {
					TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
						ExtSpecialDayPeriod.Attributes.tilTimeOfDay);
					deltas = AttributeEngine.add(deltas, 
						Engine.instance._tilTimeOfDay.delta(this._tilTimeOfDay, that._tilTimeOfDay, algorithm, context));
				}				
		}
		// Still null when nothing differs or the policy names none of the attributes.
		return deltas;
	}
}
