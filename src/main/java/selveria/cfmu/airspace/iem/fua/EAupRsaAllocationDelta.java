/*
 * Holds one RSA allocation value and two booleans, inLeft and inRight, each of which can be
 * undefined, and supports content equality, validation, deep copy and diffing against another
 * object. Each of these operations goes through the singleton Engine, whose three AttributeEngine
 * fields, built in initialise, handle one attribute each. Every boolean is stored as a primitive
 * plus a companion "Null" flag that starts true, and both are always passed together to the
 * engine. Validation and delta record what they have already visited in their context, so a repeat
 * visit gets back the stored result instead of redoing the work.
 */
package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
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

// Class definition
public class EAupRsaAllocationDelta 
	implements ModelClass 
{

	private static final long serialVersionUID = 1;
	/**
	 * Besides being returned by typeId, this key is used in deltaAttributes to look up a per-class
	 * delta policy in the DeltaContext.
	 */
	public static final String TYPE_ID = "airspace_fua_EAupRsaAllocationDelta";

	// Returns type identification
	public String typeId() { return TYPE_ID; }

	/**
	 * The object itself serves as its delta identity, so two distinct instances with equal
	 * contents are still different identities.
	 */
	public Object deltaId() {
	    return this;
	}

	/**
	 * The invoker class is ignored; the result is always TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
	    return typeId();
	}

	// -- Attribute methods --
	
	private boolean _inLeft;
	/**
	 * Starts true, so a new object reports inLeft as undefined until setInLeft is called;
	 * setInLeftNull only raises this flag and leaves the old _inLeft bit in place.
	 */
	private boolean _inLeftNull = true;
	
	// Set inLeft.
	public void setInLeft(boolean value) { _inLeft = value; _inLeftNull = false;  }

	// Get inLeft.
	public boolean getInLeft() {
		// Throws instead of returning the primitive default false, so callers must check
		// isInLeftNull first for an object that may be unset.
		if(_inLeftNull) 	throw new UndefinedPrimitiveFieldException("inLeft");;
		return _inLeft;
	}

	// Set inLeft null.
	public void setInLeftNull()  { _inLeftNull = true; }

	// Test inLeft for null
	public boolean isInLeftNull() { return _inLeftNull; }
	/**
	 * Same pattern as inLeft: a primitive value plus a flag that starts true and marks it
	 * undefined.
	 */
	private boolean _inRight;
	private boolean _inRightNull = true;
	
	// Set inRight.
	public void setInRight(boolean value) { _inRight = value; _inRightNull = false;  }

	// Get inRight.
	public boolean getInRight() {
		if(_inRightNull) 	throw new UndefinedPrimitiveFieldException("inRight");;
		return _inRight;
	}

	// Set inRight null.
	public void setInRightNull()  { _inRightNull = true; }

	// Test inRight for null
	public boolean isInRightNull() { return _inRightNull; }
	
	// Attribute definition
	private EAupRsaAllocation _value;		// FUA allocation of a RSA

	// Set value.
	public void setValue(EAupRsaAllocation value) { _value = value; }

	// Get value.
	public EAupRsaAllocation getValue() { return _value; }

	// -- Operators --

	// Hash code method
	public int hashCode() {
		// Every instance returns 0 whatever its fields hold, which keeps hashCode consistent with
		// the content-based equals below.
		int code = 0;
			return code;
	}

	// Equality method
	public final boolean equals(Object object) {
		// A new IEM EqualsContext is built per call; any other ComplexModelObject is accepted
		// here, but deepEquals returns true only for this same instance or another
		// EAupRsaAllocationDelta.
		if (object instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) object, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}
	
	// -- Validation --

	// Validation method.
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	
	/**
	 * Validates against CURRENT_VERSION, built from the components 24, 0, 0.
	 */
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Wraps the role in a fresh IEM ValidateContext using ValidationContext.DEFAULT.
	 */
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	/**
	 * Keeps the caller's context, so its visited records carry across objects, and uses
	 * CURRENT_VERSION.
	 */
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}
	
	// -- Delta --

	public final ClassTypeDelta delta(ModelObject right) {
	    // A fresh IEM DeltaContext means no visited pairs or delta policy are carried in from
	    // earlier calls.
	    return delta(right, new DeltaContext(ExchangeModelType.IEM));
	}

	// -- Copy --

	public EAupRsaAllocationDelta copy() {
	    // A fresh IEM CopyContext is passed to deepCopy.
	    return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

        // -- Version --

	public static enum Attributes implements Versioned {
	    /**
	     * These constants key the AttributeEngines and the ClassDeltaPolicy lookups in
	     * deltaAttributes; each reports support for every version.
	     */
	    inLeft, 
	    inRight, 
	    value;

	    @Override
	    public boolean isSupportedBy(NMVersion version) {
		return true;
	    }
	}
	
	// Every version supports this class
	public boolean isSupportedBy(NMVersion version) {
	    return true;
	}

	/**
	 * Holds one AttributeEngine per attribute; the instance methods above all reach these through
	 * Engine.instance.
	 */
	public static class Engine extends ClassEngine {

		// Singleton instance
		public static final Engine instance = new Engine(EAupRsaAllocationDelta.class, false, false);

		// Type engine declarations
		public AttributeEngine<Attributes> _inLeft;
		public AttributeEngine<Attributes> _inRight;
		public AttributeEngine<Attributes> _value;
		
		// Constructor
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			// The raw Class cast passes the type to the ClassEngine constructor.
			super((Class) type, isAbstract, isFinal);
		}

		// Overrides super class method
		protected void initialise() {
			// Runs the superclass setup first, then builds the three attribute engines in turn.
			super.initialise();

			// One set instance is shared by all three attribute engines.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
				new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// Type engines for AttributeDefinition inLeft
			TypeEngine defaultEngine =
				new BooleanTypeEngine();
			// Each attribute gets its own new, empty maps, so entries added for one attribute do
			// not show up in another.
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_inLeft = new AttributeEngine<Attributes>(Attributes.inLeft,
													 true,
													defaultEngine,
													contextualEngines,
													contextualOptionality,
													affectingContexts);

			// Type engines for AttributeDefinition inRight
			defaultEngine =
				new BooleanTypeEngine();
			contextualEngines =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_inRight = new AttributeEngine<Attributes>(Attributes.inRight,
													 true,
													defaultEngine,
													contextualEngines,
													contextualOptionality,
													affectingContexts);

			// Type engines for AttributeDefinition value
			defaultEngine =
				new ClassTypeEngine(EAupRsaAllocation.Engine.instance);
			// The value attribute is handled by a ClassTypeEngine built on
			// EAupRsaAllocation.Engine.instance, so work on the nested allocation goes through
			// that class's engine.
			contextualEngines =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_value = new AttributeEngine<Attributes>(Attributes.value,
													 true,
													defaultEngine,
													contextualEngines,
													contextualOptionality,
													affectingContexts);

		}

		/**
		 * Gives back a new object with both booleans undefined and a null value.
		 */
		public EAupRsaAllocationDelta create() { return new EAupRsaAllocationDelta(); }

	}

	/**
	 * Indicates if the contents of the <code>EAupRsaAllocationDelta</code> object
	 * passed as parameter are equal to the ones of this <code>EAupRsaAllocationDelta</code>.
	 */
	public boolean deepEquals(ComplexModelObject object, EqualsContext context) {
		// Identical references are equal at once; an object of any other class stays unequal.
		boolean equals = (this == object);
		if (!equals && (object instanceof EAupRsaAllocationDelta)) {
			EAupRsaAllocationDelta that = (EAupRsaAllocationDelta) object;
			// Each boolean is compared along with its Null flag, and the && chain stops at the
			// first attribute that differs.
			equals = Engine.instance._inLeft.deepEquals(_inLeft, _inLeftNull, that._inLeft, that._inLeftNull, context)
&& Engine.instance._inRight.deepEquals(_inRight, _inRightNull, that._inRight, that._inRightNull, context)
&& Engine.instance._value.deepEquals(_value, that._value, context);
		}
		return equals;
	}

	/**
	 * Validates this <code>EAupRsaAllocationDelta</code> object taking into
	 * account the context, the version and the value.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null; 
		// A revisited object gets its stored error back instead of being validated again;
		// setVisited runs before validateClass, so a visit that comes back during validation sees
		// it as already visited.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// isSupportedBy always returns true here, so this branch is not taken for this class.
		if(!isSupportedBy(version)) {
		    error = new ClassTypeValidationError();
		    error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> ave_list = validateAttributes(context, version);
		String[] emErrors = null;
		java.util.Map<String, java.util.List<ValidationError>> customValidations = null;
		// The class error, attribute errors and null extra-error arguments are merged under this
		// type's id.
		return ClassTypeEngine.add(typeId(), error, ave_list, emErrors, customValidations);
	}

	/**
	 * Returns a list of AttributeValidationError of the attributes of this <code>EAupRsaAllocationDelta</code>
	 * object taking into account the context and the value.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errorlist_in = null;
		// AttributeEngine.add builds the list up from null as each attribute's result comes in.
		errorlist_in = AttributeEngine.add(errorlist_in, Engine.instance._inLeft.validate(_inLeft, _inLeftNull, context, version));
errorlist_in = AttributeEngine.add(errorlist_in, Engine.instance._inRight.validate(_inRight, _inRightNull, context, version));
errorlist_in = AttributeEngine.add(errorlist_in, Engine.instance._value.validate(_value, context, version));
		return errorlist_in;
	}

	/**
	 * Returns a deep copy of this object.
	 */
	public EAupRsaAllocationDelta deepCopy(CopyContext context) {
		EAupRsaAllocationDelta copy = new EAupRsaAllocationDelta();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Copies the attributes in the <code>EAupRsaAllocationDelta</code> object
	 * passed as parameter.
	 */
	protected void deepCopyAttributes(EAupRsaAllocationDelta copy, CopyContext context) {
		// Primitives and Null flags are copied directly, while _value is deep-copied through its
		// engine with the same context.
		copy._inLeft = _inLeft;
		copy._inLeftNull = _inLeftNull;
		copy._inRight = _inRight;
		copy._inRightNull = _inRightNull;
		copy._value = (EAupRsaAllocation) Engine.instance._value.deepCopy(_value, context);
	}

	/**
	 * Returns a delta between this <code>EAupRsaAllocationDelta</code> object and
	 * the one passed as parameter.
	 */
	public ClassTypeDelta delta(ModelObject right,  DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// Visits are tracked by the (this, right) pair, so one object can be diffed against
		// several others in one context.
		IdentityPair<ModelObject> identity = new IdentityPair<ModelObject>(this, right);
		if (context.wasVisited(identity)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identity);
		} else {
			context.setVisited(identity);
			// A null right gives a null-presence delta with left FALSE and right TRUE, and no
			// attribute deltas.
			if (right == null) {
			  delta = new ClassTypeDelta();
			  BooleanTypeDelta nullDelta = new BooleanTypeDelta();
			  nullDelta.setLeft(Boolean.FALSE);
			  nullDelta.setRight(Boolean.TRUE);
			  delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(right.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(right.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				List<AttributeDelta> attributeDeltaList =
					deltaAttributes((EAupRsaAllocationDelta)right, context);
				// A null list means no attribute differed, so delta stays null; for two objects
				// with identical fields, null is returned.
				if (attributeDeltaList != null) {					
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] tab_instance = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(tab_instance);					
					delta.setAttributeDeltas(tab_instance);
				}
			}
			// A null delta is not stored as visited details.
			if (delta != null) {
				context.setVisitedDetails(identity, delta);
			}
		}
		return delta;
	}

	/**
	 * Returns a list of AttributeDelta between this <code>EAupRsaAllocationDelta</code> object and
	 * the one passed as parameter, taking into account the context and the value.
	 */
	protected List<AttributeDelta> deltaAttributes(EAupRsaAllocationDelta right, DeltaContext context) {
		List<AttributeDelta> attributeDeltaList_in = null;

		// With no policy for TYPE_ID, all three attributes are compared using the engines' default
		// algorithms; with a policy, only the attributes it names are compared, each using the
		// algorithm the policy gives for it.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			// An undefined boolean is passed as null rather than its leftover primitive bit, so an
			// unset flag compared with a set one shows up as a change.
			attributeDeltaList_in =
				AttributeEngine.add(attributeDeltaList_in,
				Engine.instance._inLeft.delta((_inLeftNull ? null : _inLeft),
					(right._inLeftNull ? null : right._inLeft),
					context));
			attributeDeltaList_in =
				AttributeEngine.add(attributeDeltaList_in,
				Engine.instance._inRight.delta((_inRightNull ? null : _inRight),
					(right._inRightNull ? null : right._inRight),
					context));
			attributeDeltaList_in =
				AttributeEngine.add(attributeDeltaList_in,
				Engine.instance._value.delta(_value,
					right._value,
					context));
		} else {
			// An attribute missing from the policy is skipped entirely, even if its values differ.
			if (classPolicy.containsAttribute(Attributes.inLeft)) {
				TypeDeltaAlgorithm alg = classPolicy.getTypeDeltaAlgorithm(Attributes.inLeft);
				attributeDeltaList_in =
					AttributeEngine.add(attributeDeltaList_in,
					Engine.instance._inLeft.delta((_inLeftNull ? null : _inLeft),
						(right._inLeftNull ? null : right._inLeft),
						alg,
						context));
			}
			if (classPolicy.containsAttribute(Attributes.inRight)) {
				TypeDeltaAlgorithm alg = classPolicy.getTypeDeltaAlgorithm(Attributes.inRight);
				attributeDeltaList_in =
					AttributeEngine.add(attributeDeltaList_in,
					Engine.instance._inRight.delta((_inRightNull ? null : _inRight),
						(right._inRightNull ? null : right._inRight),
						alg,
						context));
			}
			if (classPolicy.containsAttribute(Attributes.value)) {
				TypeDeltaAlgorithm alg = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
				attributeDeltaList_in =
					AttributeEngine.add(attributeDeltaList_in,
					Engine.instance._value.delta(_value,
						right._value,
						alg,
						context));
			}
		}

		// Null when no attribute produced a delta.
		return attributeDeltaList_in;
	}
}
