/*
 * Models a period built from days of the week, special days, a wefTime/tilTime pair and an
 * excluded combinator, and supports validation, deep copy, deep equality and delta computation
 * against another model object. Every operation works attribute by attribute, in the fixed order
 * daysOfWeek, specialDays, tilTime, wefTime, excluded, by calling the matching AttributeEngine
 * held in the nested Engine singleton. Engine.initialise builds those attribute engines, so it
 * must have run before any instance operation touches Engine.instance. The shorter validate, delta
 * and copy overloads create a fresh IEM context (and default to CURRENT_VERSION) and forward to
 * the context-taking versions. Those versions record visited objects in the context so that
 * repeated or cyclic references reuse an earlier result.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import java.util.Set;

public class SpecialDayPeriodList implements ModelClass{

	private static final long serialVersionUID = 1L;

	
	/**
	 * Besides being returned by typeId, this key selects the class delta policy in deltaAttributes
	 * and is compared with the other object's type id in delta.
	 */
	public static final String TYPE_ID = "_SpecialDayPeriodList";

	/**
	 * Return the type identifier of this element
	 * 
	 * @return type identifier
	 */
	public String typeId() {
	    return TYPE_ID;
    }

	/**
	 * Returns the delta identifier of this object
	 * 
	 * @return delta identifier
	 */
	public Object deltaId() {
	    return this; 
    }


	/**
	 * Returns the type identifier for this object taking into account the class that is invoking the request. Used by inheritance to return type identifier for
	 * superclasses.
	 * 
	 * @return type identifier
	 */
	public String typeId(Class<?> invokerClass) {
		// The invoker class is ignored, so every caller gets the same identifier.
		return typeId();
	}


	/**
	 * Each setter stores the given reference as is, so later changes to a caller's array or object
	 * are seen through this instance; any of these fields may be null.
	 */
	private DayOfWeek[] _daysOfWeek;
	private ExtendedSpecialDay[] _specialDays;
	private TimeOfDay _tilTime;
	private TimeOfDay _wefTime;
	private SpecialDaysCombinator _excluded;

	/**
	 * Sets the daysOfWeek attribute for this class
	 */
	public void setDaysOfWeek(DayOfWeek[] daysOfWeek) {
		this._daysOfWeek =  daysOfWeek;
	}

	/**
	 * Returns the daysOfWeek attribute for this class
	 */
	public DayOfWeek[] getDaysOfWeek(){
		return this._daysOfWeek;
	}
	/**
	 * Sets the specialDays attribute for this class
	 */
	public void setSpecialDays(ExtendedSpecialDay[] specialDays) {
		this._specialDays =  specialDays;
	}

	/**
	 * Returns the specialDays attribute for this class
	 */
	public ExtendedSpecialDay[] getSpecialDays(){
		return this._specialDays;
	}
	/**
	 * Sets the tilTime attribute for this class
	 */
	public void setTilTime(TimeOfDay tilTime) {
		this._tilTime =  tilTime;
	}

	/**
	 * Returns the tilTime attribute for this class
	 */
	public TimeOfDay getTilTime(){
		return this._tilTime;
	}
	
	/**
	 * Sets the wefTime attribute for this class
	 */
	public void setWefTime(TimeOfDay wefTime) {
		this._wefTime =  wefTime;
	}

	/**
	 * Returns the wefTime attribute for this class
	 */
	public TimeOfDay getWefTime(){
		return this._wefTime;
	}
	/**
	 * Sets the excluded attribute for this class
	 */
	public void setExcluded(SpecialDaysCombinator excluded) {
		this._excluded =  excluded;
	}

	/**
	 * Returns the excluded attribute for this class
	 */
	public SpecialDaysCombinator getExcluded(){
		return this._excluded;
	}

	/**
	 * No-arg Constructor
	 */
	public SpecialDayPeriodList() {
		super();
	}

	/**
	 * Returns a constant hash code, consistent with the deep equality.
	 */
	public int hashCode() {
		// Every instance returns 0. That stays consistent with equals because equal objects always
		// share the same code, at the cost of all instances hashing to one bucket.
		int code = 0;
		return code;
	}

	/**
	 * Indicates whether some other object is "equal to" this one. <p> Two {@link ModelClass}s are equal if they are of the same type and their fields are equal.
	 */
	public final boolean equals(Object o) {
		// Only ComplexModelObject arguments are compared, each call with its own new
		// EqualsContext; anything else, including null, is unequal.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * Used by the validate overloads that take no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// The role is wrapped in a new IEM ValidateContext with ValidationContext.DEFAULT, so no
		// visited state carries over between calls.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	/**
	 * Validates this element with the specified context
	 * 
	 * @param context 
	 * @return a protocol Validation error if this object is not valid
	 */
	 public ClassTypeValidationError validate(ValidateContext context) {
		 return validate(context,CURRENT_VERSION);
	 }
	
	/**
	 * Creates a delta of this object
	 * 
	 * @param o
	 *            the java object to delta
	 * @return a delta model object
	 */
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o,new DeltaContext(ExchangeModelType.IEM));
	}
    
	public SpecialDayPeriodList copy(){
		// Each call uses a fresh CopyContext, so nothing is shared with earlier copies.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Indicates whether another object is equal to this one.
	 * 
	 * @return true if the fields are equal, false otherwise
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The identity check short-circuits; a non-identical object that is not a
		// SpecialDayPeriodList gives false. The && chain stops at the first attribute that
		// differs, in field order.
		boolean equals = (this == o);;
		if (!equals && o instanceof SpecialDayPeriodList){
			SpecialDayPeriodList that = (SpecialDayPeriodList) o;
			equals =Engine.instance._daysOfWeek.deepEquals(this._daysOfWeek, that._daysOfWeek,context) && 
					Engine.instance._specialDays.deepEquals(this._specialDays, that._specialDays,context) && 
					Engine.instance._tilTime.deepEquals(this._tilTime, that._tilTime,context) && 
					Engine.instance._wefTime.deepEquals(this._wefTime, that._wefTime,context) && 
					Engine.instance._excluded.deepEquals(this._excluded, that._excluded,context);
		}
		return equals;
	}

    /**
	 * Validates this element with the specified context and protocol version
	 * 
	 * @param context
	 * @param version
	 * @return a protocol Validation error if this object is not valid for the
	 *         specified validation context
	 */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// Marking this object as visited before validateClass keeps a reference cycle from
		// validating it again without end; the result is stored afterwards so later visits in the
		// same context reuse it.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version){
		ClassTypeValidationError error = null;
		// isSupportedBy returns true for every version, so for this class the branch is not taken.
		// Attribute errors are collected either way.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null; 
		// Element-level and per-context error maps are passed as null; only the version error and
		// the attribute errors go into the combined result.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		
		// The list starts as null and is passed through AttributeEngine.add once per attribute,
		// which receives the list so far and returns the list to carry forward.
		errors = AttributeEngine.add(errors, Engine.instance._daysOfWeek.validate(this._daysOfWeek,context,version));
		errors = AttributeEngine.add(errors, Engine.instance._specialDays.validate(this._specialDays,context,version));
		errors = AttributeEngine.add(errors, Engine.instance._tilTime.validate(this._tilTime,context,version));
		errors = AttributeEngine.add(errors, Engine.instance._wefTime.validate(this._wefTime,context,version));
		errors = AttributeEngine.add(errors, Engine.instance._excluded.validate(this._excluded,context,version));

		return errors;
	}

    public SpecialDayPeriodList deepCopy(CopyContext context) {
		// The copy starts empty, and each attribute is filled in through the same context, so
		// whatever the context records applies across all five attributes.
		SpecialDayPeriodList copy = new SpecialDayPeriodList();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(SpecialDayPeriodList copy, CopyContext context) {
		// The casts are needed because the attribute engine's deepCopy returns a general type.
		copy._daysOfWeek = (DayOfWeek[])Engine.instance._daysOfWeek.deepCopy(this._daysOfWeek, context);
		copy._specialDays = (ExtendedSpecialDay[])Engine.instance._specialDays.deepCopy(this._specialDays, context);
		copy._tilTime = (TimeOfDay)Engine.instance._tilTime.deepCopy(this._tilTime, context);
		copy._wefTime = (TimeOfDay)Engine.instance._wefTime.deepCopy(this._wefTime, context);
		copy._excluded = (SpecialDaysCombinator)Engine.instance._excluded.deepCopy(this._excluded, context);
	}

    /**
     * Names the attributes for the AttributeEngine instances and for lookups in a
     * ClassDeltaPolicy. Every constant reports support for any version.
     */
    public enum Attributes implements Versioned {
		daysOfWeek,specialDays,tilTime,wefTime,excluded;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}

	};

    /**
     * Returns null when nothing differs. A null argument yields only a null delta (left false,
     * right true). A different type id yields only a type id delta, and the attributes are not
     * compared. Otherwise, the attribute deltas are wrapped with this type id.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		// The pair is keyed on both objects, so the same two objects met again in one context
		// reuse the recorded outcome.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!this.typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// The cast relies on the matching type id meaning o is a SpecialDayPeriodList.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((SpecialDayPeriodList) o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					// The list is copied into an array of exact size because the delta holds an
					// array.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is recorded as the pair's details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(SpecialDayPeriodList that, DeltaContext context) {

		List<AttributeDelta> deltas = null;
		// With no policy registered under TYPE_ID, all five attributes are compared with their
		// default algorithm. With a policy, only the attributes it lists are compared, each with
		// its configured algorithm.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		
		if (classPolicy == null){
			deltas = AttributeEngine.add(deltas,Engine.instance._daysOfWeek.delta(this._daysOfWeek, that._daysOfWeek,context));
			deltas = AttributeEngine.add(deltas,Engine.instance._specialDays.delta(this._specialDays, that._specialDays,context));
			deltas = AttributeEngine.add(deltas,Engine.instance._tilTime.delta(this._tilTime, that._tilTime,context));
			deltas = AttributeEngine.add(deltas,Engine.instance._wefTime.delta(this._wefTime, that._wefTime,context));
			deltas = AttributeEngine.add(deltas,Engine.instance._excluded.delta(this._excluded, that._excluded,context));
		}
		else{
			// For example, a policy that lists only tilTime and wefTime compares just those two;
			// differences in daysOfWeek, specialDays or excluded then produce no delta.
			TypeDeltaAlgorithm algorithm;
			if (classPolicy.containsAttribute(Attributes.daysOfWeek)){
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.daysOfWeek);
				deltas = AttributeEngine.add(deltas,Engine.instance._daysOfWeek.delta(this._daysOfWeek, that._daysOfWeek,algorithm,context));
			}
			if (classPolicy.containsAttribute(Attributes.specialDays)){
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.specialDays);
				deltas = AttributeEngine.add(deltas,Engine.instance._specialDays.delta(this._specialDays, that._specialDays,algorithm,context));
			}
			if (classPolicy.containsAttribute(Attributes.tilTime)){
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tilTime);
				deltas = AttributeEngine.add(deltas,Engine.instance._tilTime.delta(this._tilTime, that._tilTime,algorithm,context));
			}
			if (classPolicy.containsAttribute(Attributes.wefTime)){
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wefTime);
				deltas = AttributeEngine.add(deltas,Engine.instance._wefTime.delta(this._wefTime, that._wefTime,algorithm,context));
			}
			if (classPolicy.containsAttribute(Attributes.excluded)){
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.excluded);
				deltas = AttributeEngine.add(deltas,Engine.instance._excluded.delta(this._excluded, that._excluded,algorithm,context));
			}
		}
		
		return deltas;
	}


	    /**
	 * Return true if this element is supported by the specified version.
	 *
	 * @return true if the element is supported by the specified version, false
	 *         otherwise.
	 * @see NMVersion
	 */
	public boolean isSupportedBy(NMVersion version) {
        // No version is rejected, so validateClass never reports an unsupported version for this
        // class.
        return true;
    }


	/**
	 * Holds one AttributeEngine per attribute; the instance methods above reach them through the
	 * shared instance.
	 */
	public static class Engine extends ClassEngine {


		/**
		 * Registered as neither abstract nor final.
		 */
		public static final Engine instance = new Engine(SpecialDayPeriodList.class, false, false);
		/**
		 * These stay null until initialise runs, and the instance methods dereference them without
		 * checks.
		 */
		public AttributeEngine<Attributes> _daysOfWeek;
		public AttributeEngine<Attributes> _specialDays;
		public AttributeEngine<Attributes> _tilTime;
		public AttributeEngine<Attributes> _wefTime;
		public AttributeEngine<Attributes> _excluded;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			// The raw Class cast adapts the wildcard type to the superclass constructor.
			super((Class) type, isAbstract, isFinal);
		}

        protected void initialise() { 
			// The superclass setup runs before any attribute engine is built.
			super.initialise();

            
				// One empty set is shared by all five attribute engines, so adding a context to it
				// would affect every attribute.
				Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
		
				// daysOfWeek is handled as an array whose elements go through the DayOfWeek enum
				// engine.
				TypeEngine defaultEngine_daysOfWeek = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(DayOfWeek.Engine.instance));
				// Both maps are left empty, so no context-specific engine or presence is
				// registered for this attribute; the same holds for the other four.
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_daysOfWeek = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(); 
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_daysOfWeek = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(); 
			 	
				// Each of the five attribute engines is built with the same true flag and the same
				// shared affectingContexts set.
				_daysOfWeek = new AttributeEngine<Attributes>(Attributes.daysOfWeek, true, defaultEngine_daysOfWeek, contextualEngines_daysOfWeek, contextualOptionality_daysOfWeek, affectingContexts);
			
								
				// specialDays is an array of ExtendedSpecialDay objects, each handled by that
				// class's engine.
				TypeEngine defaultEngine_specialDays = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ExtendedSpecialDay.Engine.instance));
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_specialDays = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(); 
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_specialDays = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(); 
			 	
				_specialDays = new AttributeEngine<Attributes>(Attributes.specialDays, true, defaultEngine_specialDays, contextualEngines_specialDays, contextualOptionality_specialDays, affectingContexts);
			
								
				// tilTime and wefTime both use the TimeOfDay class engine.
				TypeEngine defaultEngine_tilTime = new ClassTypeEngine(TimeOfDay.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_tilTime = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(); 
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_tilTime = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(); 
			 	
				_tilTime = new AttributeEngine<Attributes>(Attributes.tilTime, true, defaultEngine_tilTime, contextualEngines_tilTime, contextualOptionality_tilTime, affectingContexts);
			
								
				TypeEngine defaultEngine_wefTime = new ClassTypeEngine(TimeOfDay.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_wefTime = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(); 
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_wefTime = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(); 
			 	
				_wefTime = new AttributeEngine<Attributes>(Attributes.wefTime, true, defaultEngine_wefTime, contextualEngines_wefTime, contextualOptionality_wefTime, affectingContexts);
			
								
				// excluded is a single SpecialDaysCombinator enum value, not an array.
				TypeEngine defaultEngine_excluded = new EnumTypeEngine(SpecialDaysCombinator.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_excluded = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(); 
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_excluded = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(); 
			 	
				_excluded = new AttributeEngine<Attributes>(Attributes.excluded, true, defaultEngine_excluded, contextualEngines_excluded, contextualOptionality_excluded, affectingContexts);
			
				
        } 

        @Override
        public SpecialDayPeriodList create() { 
            // Returns a new instance with every attribute null; deepCopy fills its own copy in the
            // same way.
            return new SpecialDayPeriodList();
        } 

   } 


}
