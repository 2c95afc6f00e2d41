/*
 * Gives an exchange-model class with no attributes the operations the model framework expects of
 * it: equality, validation, deep copy and delta. Each public convenience overload supplies a fresh
 * IEM context or CURRENT_VERSION and forwards to the variant that takes a context, and that
 * variant does the work. Validation and delta record each visited object or pair in the caller's
 * context, so a graph that reaches the same object again gets the stored result and does not
 * recurse. With no fields, any two instances are equal, a copy is a blank new instance, and two
 * instances of this type never produce a delta. The nested Engine singleton lets the framework
 * create instances from the class.
 */
package selveria.cfmu.dron.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * A country name with its ISO 3 code, an entry of the country mapping of the DRON configuration.
 * No attributes yet: none is named by the users of this class.
 */
public final class CountryNameAndISO3 implements ModelClass {
	/** 
	 * Required for serialisation. 
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The type ID of the CountryNameAndISO3 class i.e. "dron_CountryNameAndISO3".
	 */
	public static final String TYPE_ID = "dron_CountryNameAndISO3";

	/*
	 * Required for TypeIdentifiable interface.
	 */
	public String typeId() {
		return TYPE_ID;
	}
	
	/*
	 * Required for ComplexModelObject interface.
	 */
	public Object deltaId() {
		// The object itself serves as its delta identity.
		return this;
	}
	
	/*
	 * Required for ComplexModelObject interface. 
	 */
	public String typeId(Class<?> invokerClass) {
		// The invoker class is not consulted, so every caller gets the same TYPE_ID.
		return typeId();
	}

	/**
	 * Every instance hashes to 0, so equal objects always share a hash code.
	 */
	public int hashCode() {
		// Because all instances are equal and hash alike, a hash set holding several
		// CountryNameAndISO3 objects keeps only one of them.
		int code = 0;
		return code;
	}

	/*
	 * Required for ComplexModelObject interface. 
	 */
	public final boolean equals(Object o) {
		// A null argument fails the instanceof check and gives false.
		if (o instanceof ComplexModelObject) {
			// Each call builds its own IEM equals context, so separate equals calls share no
			// state. Any ComplexModelObject is passed on, and deepEquals decides whether it
			// matches.
			return deepEquals((ComplexModelObject) o, 
					new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}
	
	/*
	 * Required for ComplexModelObject interface.
	 * The current version supported.
	 */
	private static final NMVersion CURRENT_VERSION = 
		NMVersion.getNMVersion(new int[] { 24, 0, 0 });
	
	/*
	 * Required for ComplexModelObject interface.
	 */
	public final ClassTypeValidationError validate(String role) {
		// This fills in the default version, then the role is wrapped in a context by the next
		// overload.
		return validate(role, CURRENT_VERSION);
	}

	/*
	 * Required for ComplexModelObject interface.
	 */
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// A new context starts with no visited objects and carries the role together with
		// ValidationContext.DEFAULT.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT,
				role), version);
	}
	
	/*
	 * Required for ComplexModelObject interface. 
	 */
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}
	
	/*
	 * Required for ComplexModelObject interface.
	 */
	public final ClassTypeDelta delta(ModelObject o) {
		// A fresh IEM delta context means pairs visited in earlier calls are not remembered.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/*
	 * Required for ComplexModelObject interface.
	 */
	public CountryNameAndISO3 copy() {
		// The copy context is new for every call.
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	
	/*
	 * Required for ComplexModelObject interface (see in ComplexModelObject for details). 
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The identity test short-circuits the comparison when both references are the same
		// object.
		boolean equals = this == o;
		// With no attributes to compare, any other CountryNameAndISO3 is equal.
		if (!equals && o instanceof CountryNameAndISO3) {
			// This class is final, so the instanceof test matches only other CountryNameAndISO3
			// instances.
			equals = true;
		}
		return equals;
	}
	
	/*
	 * Required for ComplexModelObject interface.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// The context is keyed on this object. A second visit in the same context, for example
		// through a cycle, returns whatever was stored, including null.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// The object is marked visited before it is validated, so a reference cycle back to
			// this object returns the stored details instead of recursing forever.
			context.setVisited(this);
			error = validateClass(context, version);
			// The result is stored even when it is null, so later visits get the same answer
			// without validating again.
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
	/*
	 * Part of validation implementation (see in ComplexModelObject for details).
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// isSupportedBy always returns true here, so this branch never sets an unsupported-version
		// error.
		if (!isSupportedBy(version)) { 
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// This type has no element-level or keyed validation errors, so both are handed to add as
		// null.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		// The type id, the class-level error and the attribute errors are merged into the result
		// that validate caches.
		return ClassTypeEngine.
			add(typeId(), error, attributeValidationErrorList, 
					emElementErrorsStr, validationErrorsStr);
	}

	/*
	 * Part of validation implementation (see in ComplexModelObject for details).
	 */
	private List<AttributeValidationError> validateAttributes(
			ValidateContext context, NMVersion version) {
		// This type has no attributes to check, so the list is always null.
		List<AttributeValidationError> errors = null;
		return errors;
	}
	
	/*
	 * Part of deep copy implementation (see in ComplexModelObject interface for details).
	 */
	public CountryNameAndISO3 deepCopy(CopyContext context) {
		// A blank instance is made first and then filled by deepCopyAttributes. With nothing to
		// fill, the copy equals the source by deepEquals but is a different object.
		CountryNameAndISO3 copy = new CountryNameAndISO3();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	/*
	 * Part of deep copy implementation (see in ComplexModelObject interface for details).
	 */
	protected void deepCopyAttributes(CountryNameAndISO3 copy, CopyContext context) {
		// No attributes to copy.
	}

	/*
	 * Required for ComplexModelObject interface.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// Visits are tracked per pair of this object and o, so the same two objects compared again
		// in this context reuse the stored result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// The pair is marked before any comparison, so re-entering it during this comparison
			// takes the lookup branch above.
			context.setVisited(identityPair);
			// For a null other object, left false says this side exists and right true says the
			// other side is null.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!this.typeId().equals(o.typeId())) {
				// A different type id ends the comparison. The delta then holds only the two ids:
				// this TYPE_ID on the left and the other object's id on the right.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// Equal type ids are taken to mean that o is this class, so the cast relies on
				// each type id belonging to exactly one class.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((CountryNameAndISO3) o, context);
				// A null list means no attribute differs, and the whole delta then stays null.
				if (attributeDeltaList != null) {
					// This branch is reached only when deltaAttributes returns a list, which this
					// type's version never does.
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					// The list is copied into an array of the same size because the delta stores
					// an array.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Unlike the enum deltas in this document, a null result is not stored here, so only
			// real differences are cached.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}
	
	/*
	 * Part of delta implementation (see in ComplexModelObject interface for details).
	 */
	protected List<AttributeDelta> deltaAttributes(CountryNameAndISO3 that, DeltaContext context) {
		// This type has no attributes to compare, so there is no delta policy to consult and
		// the list is always null.
		List<AttributeDelta> deltas = null;
		return deltas;
	}
	
	/**
	 * Enumeration of attribute labels (none).
	 */
	public enum Attributes implements Versioned {
		/**
		 * The constant list is empty because the class has no attributes.
		 */
		;

		/**
		 * Needed to satisfy the interface requirement for public enum lists of attributes. 
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	/*
	 * Needed to satisfy the interface requirement for public enum lists of attributes. 
	 */
	public boolean isSupportedBy(NMVersion version) {
		// This always returns true, which is why validateClass never reports an unsupported
		// version.
		return true;
	}

	/**
	 * Specific class engine for the associated ModelClass class.
	 */
	public static class Engine extends ClassEngine {
		/** 
		 * The single instance of this type of class engine.
		 */
		public static final Engine instance = new Engine(CountryNameAndISO3.class, false, true);

		/**
		 * instance passes isAbstract false and isFinal true, which matches the final outer class.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		/*
		 * Builds the attribute engines of this class (none).
		 */
		protected void initialise() {
			// Only the superclass setup runs, because there are no attribute engines to add.
			super.initialise();
		}

		/*
		 * Implementation of abstract class method.
		 */
		public CountryNameAndISO3 create() {
			// This gives the framework a blank instance, the same starting point that deepCopy
			// uses.
			return new CountryNameAndISO3();
		}
	}
}
