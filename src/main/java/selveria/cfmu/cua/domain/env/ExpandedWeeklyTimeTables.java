/*
 * Holds a boolean flag and two arrays of expanded timetables as an exchange-model object, and
 * implements equality, validation, copying and delta by handing each attribute to the
 * per-attribute engines of the nested Engine singleton, always in the order flag, wpApplicability,
 * dpApplicability. Because a primitive cannot be null, the flag carries a separate null marker
 * that every operation reads alongside the value. Validation and delta record visited objects in
 * their context, so an object reached twice, or again through a cycle, is processed once and its
 * cached result is reused.
 */
package selveria.cfmu.cua.domain.env;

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

public class ExpandedWeeklyTimeTables implements ModelClass {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Returned by typeId and used in deltaAttributes as the key for looking up a class delta
	 * policy.
	 */
	public static final String TYPE_ID = "_env_ExpandedWeeklyTimeTables";
	
	public String typeId() {
	       return TYPE_ID;
	}

	/**
	 * The object itself serves as its delta identity.
	 */
	public Object deltaId() {
	       return this;
	}

	
	private boolean _asWeeklyDayTimeTables;
	/**
	 * Starts true, so a new instance reports the flag as undefined until setAsWeeklyDayTimeTables
	 * is called.
	 */
	private boolean _asWeeklyDayTimeTablesNull = true;
	private ExpandedWeeklyDayTimeTable[] _wpApplicability;
	private ExpandedWeeklyTimeTable[] _dpApplicability;
	

    /**
     * The invoker class is ignored; the result is the same TYPE_ID for any argument.
     */
    public String typeId(Class<?> invokerClass) {
        // delegate to instance level
        return this.typeId();
    }

    
	public void setAsWeeklyDayTimeTables(boolean _asWeeklyDayTimeTables) {
		this._asWeeklyDayTimeTables = _asWeeklyDayTimeTables;
		this._asWeeklyDayTimeTablesNull = false;
	}



    public boolean getAsWeeklyDayTimeTables() {
    	// An undefined flag throws, named after the enum constant, instead of returning Java's
    	// default false.
    	if (this._asWeeklyDayTimeTablesNull)
    		throw new UndefinedPrimitiveFieldException(ExpandedWeeklyTimeTables.Attributes.asWeeklyDayTimeTables.toString());
			return this._asWeeklyDayTimeTables;
	}


	/**
	 * Only the marker changes; the old boolean stays stored but the getter will throw again.
	 */
	public void setAsWeeklyDayTimeTablesNull() {
		this._asWeeklyDayTimeTablesNull = true;
	}

	public boolean isAsWeeklyDayTimeTablesNull() {
		return this._asWeeklyDayTimeTablesNull;
	}



	/**
	 * Stores the caller's array reference as given, so later changes to that array show through
	 * this object.
	 */
	public void setWpApplicability(ExpandedWeeklyDayTimeTable[] _wpApplicability) {
		this._wpApplicability = _wpApplicability;
	}
	public ExpandedWeeklyDayTimeTable[] getWpApplicability() {
		return this._wpApplicability;
	}



	public void setDpApplicability(ExpandedWeeklyTimeTable[] _dpApplicability) {
		this._dpApplicability = _dpApplicability;
	}
	public ExpandedWeeklyTimeTable[] getDpApplicability() {
		return this._dpApplicability;
	}

	
    /**
     * Returns 0 for every instance, which keeps it consistent with the deep equals below whatever
     * the attribute values are.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }
    
    /**
     * Anything that is not a ComplexModelObject, including null, is unequal; otherwise a fresh IEM
     * equals context drives the deep comparison.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
        	return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    
	/**
	 * Version 24.0.0, used by the validate overloads that take no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});

	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Builds a context with the default validation context and the given role, then continues in
	 * validate(context, version).
	 */
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);

	}

	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}



	public final ClassTypeDelta delta(ModelObject o) {
	    return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	public ExpandedWeeklyTimeTables copy() {
	    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Identity gives true at once; otherwise only an ExpandedWeeklyTimeTables (or subclass) can
	 * match, and the && chain stops at the first attribute that differs.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = (this == o);
	  	if (!equals && o instanceof ExpandedWeeklyTimeTables) {
    		ExpandedWeeklyTimeTables that = (ExpandedWeeklyTimeTables) o;
    		equals = Engine.instance._asWeeklyDayTimeTables.deepEquals(_asWeeklyDayTimeTables, _asWeeklyDayTimeTablesNull,
    				that._asWeeklyDayTimeTables, that._asWeeklyDayTimeTablesNull, context);    		
        	equals = equals && Engine.instance._wpApplicability.deepEquals(_wpApplicability, that._wpApplicability, context);
        	equals = equals && Engine.instance._dpApplicability.deepEquals(_dpApplicability, that._dpApplicability, context);
        }
	    return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, 
			NMVersion version) {
		ClassTypeValidationError error = null;
		// A second visit returns the cached result; marking the object visited before
		// validateClass runs means a reference cycle that leads back here does not recurse again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
        return error;
	}
	
	protected ClassTypeValidationError validateClass(ValidateContext context,
			NMVersion version) {
		ClassTypeValidationError error = null;
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		// Attribute errors are gathered and merged by ClassTypeEngine.add with the type id and any
		// unsupported-version error; the element and named-error arguments are passed as null.
		List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		error = ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, 
				emElementErrorsStr, validationErrorsStr);
		
		return error;
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context,
			NMVersion version) {
		// Starts null and is grown by AttributeEngine.add for each attribute result.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._asWeeklyDayTimeTables.validate(_asWeeklyDayTimeTables, _asWeeklyDayTimeTablesNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._wpApplicability.validate(_wpApplicability, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._dpApplicability.validate(_dpApplicability, context, version));
		return errors;
	}

	public ExpandedWeeklyTimeTables deepCopy(CopyContext context) {
		ExpandedWeeklyTimeTables copy = new ExpandedWeeklyTimeTables();
		deepCopyAttributes(copy, context);
		return copy;
	}	
	
	protected void deepCopyAttributes(ExpandedWeeklyTimeTables copy, CopyContext context) {
		// The flag and its null marker are copied together so an undefined flag stays undefined in
		// the copy.
		copy._asWeeklyDayTimeTables = _asWeeklyDayTimeTables;
		copy._asWeeklyDayTimeTablesNull = _asWeeklyDayTimeTablesNull;
		// Arrays go through the attribute engines with the shared context rather than being
		// assigned, so elements are copied deeply.
		copy._wpApplicability = (ExpandedWeeklyDayTimeTable[]) Engine.instance._wpApplicability.deepCopy(_wpApplicability, context);
		copy._dpApplicability = (ExpandedWeeklyTimeTable[]) Engine.instance._dpApplicability.deepCopy(_dpApplicability, context);
	}
	
	
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// Visits are keyed by the pair (this, o), so the same object compared against different
		// others is handled separately.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
        	context.setVisited(identityPair);
	        // A missing other side yields only a null delta: this side is present (false) and the
	        // other is absent (true).
	        if (o == null) {
	        	delta = new ClassTypeDelta();
	        	BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	        	nullDelta.setLeft(Boolean.FALSE);
	        	nullDelta.setRight(Boolean.TRUE);
	        	delta.setNullDelta(nullDelta);
	        } else if (!typeId().equals(o.typeId())) { 
	        	delta = new ClassTypeDelta();
	        	StringTypeDelta typeIdDelta = new StringTypeDelta();
	        	typeIdDelta.setLeft(this.typeId());
	        	typeIdDelta.setRight(o.typeId());
	        	delta.setTypeIdDelta(typeIdDelta);
	        } else {	        
	        	// Type ids match here, so o is treated as this class.
	        	List<AttributeDelta> attributeDeltaList = this.deltaAttributes((ExpandedWeeklyTimeTables) o, context);
				
				// A null list means no attribute differed, so delta stays null and the objects
				// count as equal.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
	        }
	        // Only a non-null delta is stored; an equal pair is still marked visited but keeps no
	        // details.
	        if (delta != null) {
	        	context.setVisitedDetails(identityPair, delta);
	        }
        }
		
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(ExpandedWeeklyTimeTables that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// Without a policy for this type all three attributes are compared with default
		// algorithms; with one, only the attributes it names are compared, each with its own
		// algorithm.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(ExpandedWeeklyTimeTables.TYPE_ID);

		if (classPolicy == null) {
			// An undefined flag is passed as null, so undefined against a set false gives
			// delta(null, FALSE) and counts as a difference.
			deltas = AttributeEngine.add(deltas, Engine.instance._asWeeklyDayTimeTables.delta(_asWeeklyDayTimeTablesNull ? null : _asWeeklyDayTimeTables, that._asWeeklyDayTimeTablesNull ? null : that._asWeeklyDayTimeTables, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._wpApplicability.delta(_wpApplicability, that._wpApplicability, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._dpApplicability.delta(_dpApplicability, that._dpApplicability, context));
		} else {
			if (classPolicy.containsAttribute(ExpandedWeeklyTimeTables.Attributes.asWeeklyDayTimeTables)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ExpandedWeeklyTimeTables.Attributes.asWeeklyDayTimeTables);
				deltas = AttributeEngine.add(deltas, Engine.instance._asWeeklyDayTimeTables.delta(_asWeeklyDayTimeTablesNull ? null : _asWeeklyDayTimeTables, that._asWeeklyDayTimeTablesNull ? null : that._asWeeklyDayTimeTables, algorithm, context));
			}
			if (classPolicy.containsAttribute(ExpandedWeeklyTimeTables.Attributes.wpApplicability)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ExpandedWeeklyTimeTables.Attributes.wpApplicability);
				deltas = AttributeEngine.add(deltas, Engine.instance._wpApplicability.delta(_wpApplicability, that._wpApplicability, algorithm, context));
			}
			if (classPolicy.containsAttribute(ExpandedWeeklyTimeTables.Attributes.dpApplicability)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ExpandedWeeklyTimeTables.Attributes.dpApplicability);
				deltas = AttributeEngine.add(deltas, Engine.instance._dpApplicability.delta(_dpApplicability, that._dpApplicability, algorithm, context));
			}
		}
		
		return deltas;
	}


    /**
     * Keys used by the attribute engines, by delta policies and in the undefined-field exception;
     * each reports support for every version.
     */
    public static enum Attributes implements Versioned { 
		asWeeklyDayTimeTables,
		wpApplicability,
		dpApplicability ; 
	
	    public boolean isSupportedBy(NMVersion version) {
	        return true;
	    }
	
    }
	
	

    /**
     * Supported by every version, so validateClass never records an unsupported-version error.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
	
	public static class Engine extends ClassEngine {
		
		/**
		 * Created when the class is loaded, as a concrete type that is not final.
		 */
		public static final Engine instance = new Engine(ExpandedWeeklyTimeTables.class, false, false);
		
		/**
		 * These stay null until initialise assigns them, and every operation above dereferences
		 * them.
		 */
		public AttributeEngine<ExpandedWeeklyTimeTables.Attributes> _asWeeklyDayTimeTables;
		public AttributeEngine<ExpandedWeeklyTimeTables.Attributes> _wpApplicability;
		public AttributeEngine<ExpandedWeeklyTimeTables.Attributes> _dpApplicability;
	
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}
	
		/**
		 * Builds one attribute engine per attribute, each with its own empty contextual engine and
		 * optionality maps; only the affectingContexts set is shared by all three.
		 */
		protected void initialise() {
			super.initialise();
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
		
			TypeEngine defaultEngine = new BooleanTypeEngine ();
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_asWeeklyDayTimeTables = new AttributeEngine<ExpandedWeeklyTimeTables.Attributes>(ExpandedWeeklyTimeTables.Attributes.asWeeklyDayTimeTables, 
					true, defaultEngine,
					contextualEngines, contextualOptionality,  affectingContexts);
		 
			// Array elements are handled by the element class's own Engine singleton, wrapped in a
			// ClassTypeEngine.
			defaultEngine = new ArrayTypeEngine (null, null, false, false, false, false, new ClassTypeEngine (ExpandedWeeklyDayTimeTable.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_wpApplicability = new AttributeEngine<ExpandedWeeklyTimeTables.Attributes>(ExpandedWeeklyTimeTables.Attributes.wpApplicability, 
					true, defaultEngine,
					contextualEngines, contextualOptionality,  affectingContexts);
		 
			defaultEngine = new ArrayTypeEngine (null, null, false, false, false, false, new ClassTypeEngine (ExpandedWeeklyTimeTable.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_dpApplicability = new AttributeEngine<ExpandedWeeklyTimeTables.Attributes>(ExpandedWeeklyTimeTables.Attributes.dpApplicability, 
					true, defaultEngine,
					contextualEngines, contextualOptionality,  affectingContexts);
		 
		}
	
		/**
		 * Gives a fresh instance with the flag undefined and both arrays null.
		 */
		public ExpandedWeeklyTimeTables create() {
		   return new ExpandedWeeklyTimeTables();
		}				
	
	}	
	

}
