/*
 * Holds one time slice of a standard level table, with a name of type CodeLevelTableDesignatorType
 * and an optional boolean standardICAO added to the attributes inherited from FeatureTimeSlice. It
 * implements deep equality, validation, deep copying and deltas for the slice. Each of these
 * handles the inherited part through the superclass first, then passes each local attribute to its
 * AttributeEngine, held as a field of the singleton Engine.instance. Validation and delta
 * computation record visited objects in the supplied context, so an object reached twice returns
 * the stored result. The boolean keeps a separate null flag, which copy, equality, validation and
 * delta carry along with the value.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

//@Type StandardLevelTableTimeSlice abstract="false"
public final class StandardLevelTableTimeSlice extends FeatureTimeSlice {

	private static final long serialVersionUID = 1L;
	/**
	 * Used both as the type id reported by typeId() and as the lookup key for a per-class delta
	 * policy in deltaAttributes.
	 */
	public static final String TYPE_ID = "aixm51_StandardLevelTableTimeSlice";

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Deltas identify this slice by the object itself, so the delta id follows reference identity
	 * rather than any attribute value.
	 */
	@Override
	public Object deltaId() {
		return this;
	}

	/**
	 * Answers TYPE_ID when asked for this class or its direct superclass, so a FeatureTimeSlice
	 * caller sees this type's id; any other invoker class is left to the superclass.
	 */
	@Override
	public String typeId(
			Class<?> invokerClass) {
		if (invokerClass == StandardLevelTableTimeSlice.class
				|| invokerClass == StandardLevelTableTimeSlice.class.getSuperclass()) {
			return TYPE_ID;
		}
		return super.typeId(invokerClass);
	}

	//@Attribute type="type:CodeLevelTableDesignatorType"
	private CodeLevelTableDesignatorType _name;
	/**
	 * Stored as given; null is accepted and nothing is checked here.
	 */
	public void setName(
			CodeLevelTableDesignatorType name) {
		_name = name;
	}
	public CodeLevelTableDesignatorType getName() {
		return _name;
	}

	//@Attribute type="xs:boolean"
	private boolean _standardICAO;
	/**
	 * True until a value is set, so a new slice starts with standardICAO undefined even though the
	 * primitive field holds false.
	 */
	private boolean _standardICAONull = true;
	public void setStandardICAO(boolean standardICAO) {
		_standardICAO = standardICAO;
		_standardICAONull = false;
	}
	/**
	 * Reading an undefined value throws UndefinedPrimitiveFieldException instead of returning the
	 * primitive default false; check isStandardICAONull first.
	 */
	public boolean getStandardICAO() {
		if (_standardICAONull) {
			throw new UndefinedPrimitiveFieldException("standardICAO");
		}
		return _standardICAO;
	}
	/**
	 * Only raises the flag and leaves the old primitive in place; getStandardICAO and
	 * deltaAttributes consult the flag before using the value.
	 */
	public void setStandardICAONull() {
		_standardICAONull = true;
	}
	public boolean isStandardICAONull() {
		return _standardICAONull;
	}

	/**
	 * Uses only the superclass hash, so name and standardICAO never change the hash code, and
	 * slices that differ only in these two attributes collide.
	 */
	@Override
	public int hashCode() {
		int code = super.hashCode();
		return code;
	}

	/**
	 * This extends {@code ModelObject.copy} to return a typed StandardLevelTableTimeSlice
	 * @see ModelObject#copy
	 */
	public StandardLevelTableTimeSlice copy() {
		// Copies with a new IEM CopyContext, so a typed deep copy needs no context from the
		// caller.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
    public boolean deepEquals(
    		ComplexModelObject o,
    		EqualsContext context) {
        // Identity short-circuits everything else; otherwise the superclass attributes must match
        // and o must be of this class before the two local attributes are compared through their
        // engines.
        boolean equals = (this == o);
        if (!equals
            && super.deepEquals(o, context)
            && (o instanceof StandardLevelTableTimeSlice)) {
			StandardLevelTableTimeSlice that = (StandardLevelTableTimeSlice) o;
        	// The flag travels with the primitive so the engine can tell an undefined standardICAO
        	// from a defined false.
        	equals = StandardLevelTableTimeSlice.Engine.instance._name.deepEquals(_name, that._name, context)
        		    && StandardLevelTableTimeSlice.Engine.instance._standardICAO.deepEquals(
        		    		_standardICAO, _standardICAONull,
        		    		that._standardICAO, that._standardICAONull, context);
        }
        return equals;
    }

	@Override
	public ClassTypeValidationError validate(
			ValidateContext context,
			NMVersion version) {
    	ClassTypeValidationError error = null;
    	// A slice already seen in this context returns its recorded result instead of being
    	// validated again, so shared or cyclic references are not validated repeatedly.
    	if (context.wasVisited(this)) {
    		error = (ClassTypeValidationError) context.getVisitedDetails(this);
    	} else {
	    	// Marked visited before validateClass runs, so a path that leads back to this slice
	    	// during its own validation takes the cached branch rather than recursing.
	    	context.setVisited(this);
	    	error = validateClass(context, version);
	    	context.setVisitedDetails(this, error);
    	}
    	return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(
			ValidateContext context,
			NMVersion version) {
    	// Superclass errors are merged with this class's attribute errors under this type id; no
    	// element errors and no extra validation error map are supplied.
    	ClassTypeValidationError error = super.validateClass(context, version);
    	List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    	String[] emElementErrorsStr = null;
    	Map<String, List<ValidationError>> validationErrorsStr = null;
    	return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

    private List<AttributeValidationError> validateAttributes(
    		ValidateContext context,
    		NMVersion version) {
    	// Starts as null; AttributeEngine.add receives the running list and one attribute result
    	// at a time, name first and then standardICAO.
    	List<AttributeValidationError> errors = null;
    	errors = AttributeEngine.add(errors,
				StandardLevelTableTimeSlice.Engine.instance._name.validate(_name, context, version));
    	errors = AttributeEngine.add(errors,
				StandardLevelTableTimeSlice.Engine.instance._standardICAO.validate(_standardICAO,
						_standardICAONull, context, version));
		return errors;
	}

	@Override
	public StandardLevelTableTimeSlice deepCopy(
			CopyContext context) {
		// Builds a bare slice and fills it in place, so the copy keeps this exact type.
		StandardLevelTableTimeSlice copy = new StandardLevelTableTimeSlice();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(
			StandardLevelTableTimeSlice copy,
			CopyContext context) {
		// Inherited attributes are copied first, then the local ones.
		super.deepCopyAttributes(copy, context);
		// The name goes through its engine's deepCopy with the shared context; the cast expects
		// that engine to return a CodeLevelTableDesignatorType.
		copy._name = (CodeLevelTableDesignatorType)
	       StandardLevelTableTimeSlice.Engine.instance._name.deepCopy(_name, context);
		// Primitive and flag are copied as a pair, so an undefined standardICAO stays undefined in
		// the copy.
		copy._standardICAO = _standardICAO;
		copy._standardICAONull = _standardICAONull;
	}

	@Override
	public ClassTypeDelta delta(
			ModelObject o,
			DeltaContext context) {
		ClassTypeDelta delta = null;
		// The pair (this, o) is the memo key, so the same comparison within one context yields the
		// same delta object.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// Against null the delta records only the null state: left FALSE for this side and
			// right TRUE for the missing one.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!this.typeId().equals(o.typeId())) {
				// If the class is not the same then we store the type of each side.
				delta = new ClassTypeDelta();
				// When the type ids differ, only the two ids are recorded and no attribute
				// comparison is attempted.
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// When neither the inherited nor the local comparisons return anything, the list
				// stays null and no delta is built, so the caller receives null for this pair.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((StandardLevelTableTimeSlice) o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());

					// The list is copied into an array sized to fit, because ClassTypeDelta takes
					// an array.
					AttributeDelta[] attributeDeltas =
					   new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a built delta is stored; a pair with no delta is still marked visited but has
			// no stored details.
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(
			StandardLevelTableTimeSlice that,
			DeltaContext context) {
		// Starts from the inherited attribute deltas and appends the local ones.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// The policy registered for TYPE_ID decides which attributes are compared; without one,
		// both local attributes use the delta overload that takes no algorithm.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas,
					StandardLevelTableTimeSlice.Engine.instance._name.delta(
						_name,
						that._name,
						context));
			deltas = AttributeEngine.add(deltas,
					StandardLevelTableTimeSlice.Engine.instance._standardICAO.delta(
						_standardICAONull ? null : _standardICAO,
						that._standardICAONull ? null : that._standardICAO,
						context));
		} else {
			// With a policy, an attribute is compared only if the policy lists it, using the
			// TypeDeltaAlgorithm the policy gives for it; unlisted attributes produce no delta at
			// all.
			if (classPolicy.containsAttribute(Attributes.name)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
				deltas = AttributeEngine.add(deltas,
						StandardLevelTableTimeSlice.Engine.instance._name.delta(
							_name,
							that._name,
							algorithm,
							context));
			}
			if (classPolicy.containsAttribute(Attributes.standardICAO)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.standardICAO);
				deltas = AttributeEngine.add(deltas,
						StandardLevelTableTimeSlice.Engine.instance._standardICAO.delta(
							_standardICAONull ? null : _standardICAO,
							that._standardICAONull ? null : that._standardICAO,
							algorithm,
							context));
			}
		}
		return deltas;
	}

	/**
	 * Attribute keys for this type, with five further keys ahead of name and standardICAO; engines
	 * and delta policies refer to attributes through these constants, and each key accepts any
	 * NMVersion.
	 */
	public enum Attributes implements Versioned {
		interpretation,
		validTime,
		gmlId,
		featureLifetime,
		permDeltaProperties,
		name,
		standardICAO;

		public boolean isSupportedBy(
				NMVersion version) { return true; }
	}

	/**
	 * Every NMVersion is accepted for this type.
	 */
	public boolean isSupportedBy(
			NMVersion version) { return true; }

	/**
	 * Holds the per-attribute engines that every instance method reaches through the static
	 * instance.
	 */
	public static final class Engine extends FeatureTimeSlice.Engine {

		/**
		 * Built as not abstract and as final, matching the final class.
		 */
		public static final StandardLevelTableTimeSlice.Engine instance =
			new StandardLevelTableTimeSlice.Engine(StandardLevelTableTimeSlice.class, false, true);

		/**
		 * Public, and null until initialise assigns them.
		 */
		public AttributeEngine<StandardLevelTableTimeSlice.Attributes> _name;
		public AttributeEngine<StandardLevelTableTimeSlice.Attributes> _standardICAO;

		protected Engine(
				Class<?> type,
				boolean isAbstract,
				boolean isFinal) { super(type, isAbstract, isFinal); }

		protected void initialise() {
			super.initialise();
			// A single set of affecting contexts is shared by both attribute engines.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine;
			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;

    		// The name is handled as an enumeration by wrapping the CodeLevelTableDesignatorType
    		// engine; the contextual engine and optionality maps stay empty.
    		defaultEngine = new EnumTypeEngine(CodeLevelTableDesignatorType.Engine.instance);
    		contextualEngines = new HashMap<ValidationContext, TypeEngine>();
    		contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
    				_name = new AttributeEngine<Attributes>(
    						Attributes.name,
    						false,
    						defaultEngine,
    						contextualEngines,
    						contextualOptionality,
    						affectingContexts);
    		// Fresh maps for the second attribute, so nothing registered for one attribute reaches
    		// the other.
    		defaultEngine = new BooleanTypeEngine();
    		contextualEngines = new HashMap<ValidationContext, TypeEngine>();
    		contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
    	    	_standardICAO = new AttributeEngine<Attributes>(
    	    			Attributes.standardICAO,
    	    			false,
    	    			defaultEngine,
    	    			contextualEngines,
    	    			contextualOptionality,
    	    			affectingContexts);
		}

		/**
		 * Factory that returns an empty slice with standardICAO undefined.
		 */
		public StandardLevelTableTimeSlice create() { return new StandardLevelTableTimeSlice(); }
    }
}
