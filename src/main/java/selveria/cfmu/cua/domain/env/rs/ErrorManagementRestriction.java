package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Restriction subclass with no attributes of its own. All data, copying and attribute deltas come
 * from AbstractRestriction, and this class mainly contributes its own type id.
 */
@SuppressWarnings({"PublicInnerClass", "InstanceVariableOfConcreteClass", "PublicInnerClass"})
public class ErrorManagementRestriction
extends AbstractRestriction {

	/*
	 * (non-Javadoc)
	 * 
	 * @see selveria.cfmu.common.em.ComplexModelObject#typeId()
	 */
	@Override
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
		return this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see selveria.cfmu.common.em.ComplexModelObject#typeId(java.lang.Class)
	 */
	@Override
	public String typeId(Class<?> invokerClass) {
		// Reports TYPE_ID when asked on behalf of this class or its direct superclass. Any other
		// invoker class gets the superclass answer.
		return (invokerClass == ErrorManagementRestriction.class ||
				invokerClass == ErrorManagementRestriction.class.getSuperclass())
		 ?
				TYPE_ID
		 :
				super.typeId(invokerClass);
	}

	/**
	 * Auto-generated serial ID.
	 */
	private static final long serialVersionUID = 1L;

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// There are no extra fields here, so the superclass hash is kept unchanged.
		int code = super.hashCode();
		return code;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see selveria.cfmu.common.em.ModelObject#copy()
	 */
	@Override
	public ErrorManagementRestriction copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject
	 * , selveria.cfmu.common.em.engine.EqualsContext)
	 */
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// identity first
		boolean equals = this == o;

		// now check for deep equality
		if (!equals && super.deepEquals(o, context) &&
				o instanceof ErrorManagementRestriction) {
			// Equal only if the superclass comparison succeeds and o is this class. A plain
			// superclass instance with the same data is not equal. super.deepEquals is evaluated
			// before the instanceof test.
			equals = true;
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

		// Same visit-once rule as the other model classes: mark visited, validate, then store the
		// result for later revisits.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

		// Superclass errors are wrapped again under this class's typeId, together with the (empty)
		// errors of this class.
		ClassTypeValidationError error = super.validateClass(context, version);

		// validate all the attributes and construct the list on AttributeValidationError
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// validate the EMErrorSet for this ComplexModelObject
		String[] emElementErrorsStr = null;

		Map<String, List<ValidationError>> validationErrorsStr = null;

		// finally add everything in a new ClassTypeValidationError
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	// There are no attributes of its own, so this always returns null.
	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

		List<AttributeValidationError> errors = null;

		return errors;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see selveria.cfmu.common.em.ModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
	 */
	@Override
	public ErrorManagementRestriction deepCopy(CopyContext context) {
		ErrorManagementRestriction copy = new ErrorManagementRestriction();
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
	protected void deepCopyAttributes(ErrorManagementRestriction copy, CopyContext context) {

		// All state is held and copied by the superclass.
		super.deepCopyAttributes(copy, context);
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
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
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
				// The cast relies on the type ids matching. An object of another class that
				// returns this TYPE_ID would throw ClassCastException here.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((ErrorManagementRestriction) o, context);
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
	 */
	protected List<AttributeDelta> deltaAttributes(ErrorManagementRestriction o, DeltaContext context) {

		// This class adds no attribute deltas, so the superclass result is returned as it is.
		List<AttributeDelta> deltas = super.deltaAttributes(o, context);

		return deltas;
	}

	/**
	 * Attribute definition enum, labels all the attributes.
	 */
	public enum Attributes implements Versioned {
		/**
		 * Labels the inherited attributes; this class declares none of its own. Every version
		 * supports each of them.
		 */
		uuid, uid, bid, states,;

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

	 @Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Not API. This is the engine for the ErrorManagementRestriction class
	 * 
	 * @see selveria.cfmu.common.em.ModelObject
	 */
	@SuppressWarnings({"PublicInnerClass", "PublicInnerClass"})
	public static class Engine
	extends AbstractRestriction.Engine {

		/**
		 * For internal use only, do not expose
		 */
		public static final Engine instance = new Engine(ErrorManagementRestriction.class,
																												false,
																												false);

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
			// Goes straight to the restriction engine. There are no extra engine settings for this
			// class.
			super(type, isAbstract, isFinal);
		}

		/**
		 * Not API. Initialises the engine.
		 */

		 @Override
		protected void initialise() {

			// No attribute engines are added beyond the inherited ones.
			super.initialise();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see selveria.cfmu.common.em.engine.ClassEngine#create()
		 */

		 @Override
		public ErrorManagementRestriction create() {
			return new ErrorManagementRestriction();
		}
	}
	
		
	/**
	 * The unique identifier for this model class.
	 */
	public static final String TYPE_ID = "_env_rs_ErrorManagementRestriction";
} //ErrorManagementRestriction
