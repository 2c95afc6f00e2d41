package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * <p>Point profile element id holding a relative distance expressed as a percentage.
 *
 * @generated
 */
public class PercentageShortPpElementId extends PpElementId
{
	/** Version marker for Java serialisation */
	private static final long serialVersionUID = 1;
	/** Unique type identifier path for this "class" extrapolated from the original IDL type definitions */
	public static final String TYPE_ID="_atfcm_PercentageShortPpElementId";
	/** Backing field for relativeDistance */
	private int _relativeDistance;
	/** Backing field for relativeDistance null-ness */
	private boolean _relativeDistanceNull = true;

	/**
	 * @return Unique type identifier path for this "class" extrapolated from the original IDL type definitions
	 */
	public String typeId() {
		return TYPE_ID;
	}
	/**
	 * @return the object used as the ID in a ClassDelta object
	 */

	public Object deltaId()
	{
		return this;
	}


	/**
	 * @return Unique type identifier path for "class" in the super chain passed as param.
	 */
	public String typeId(Class<?> invokerClass) {
		if (invokerClass != PercentageShortPpElementId.class && invokerClass != PercentageShortPpElementId.class.getSuperclass()) {
			return super.typeId(invokerClass);
		}
		return TYPE_ID;
	}
	/**
	 * Set the Relative Distance of the object's integer attribute
	 * @param relativeDistance
	 */
	public void setRelativeDistance(int relativeDistance) {
		_relativeDistance = relativeDistance;
		this._relativeDistanceNull = false;
	}
	/**
	 * Get the Relative Distance of the object's integer attribute
	 * @return 
	 * @throws UndefinedPrimitiveFieldException if accessed when relativeDistance value is undefined
	 */
	public int getRelativeDistance() {
		if (this._relativeDistanceNull) {
			throw new UndefinedPrimitiveFieldException("relativeDistance");
		}
		return _relativeDistance;
	}
	/** Set nullness of this object's relativeDistance attribute */	
	public void setRelativeDistanceNull() {
		_relativeDistanceNull = true;
	}
	/**
	 * @return nullness of this object's integer attribute
	 */
	public boolean isRelativeDistanceNull() {
		return _relativeDistanceNull;
	}

	/**
	 * @generated
	 */
	public int hashCode() {
		int code = super.hashCode();

		return code;
	}

	/**
	 * @generated
	 * @return A copy of the current object
	 */
	public PercentageShortPpElementId copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * @param  o
	 * @param context
	 * @return true if current object is identical to o according to the context passed
	 *
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = (this == o);

		if (!equals && super.deepEquals(o, context)) {
			if (o instanceof PercentageShortPpElementId) {
				PercentageShortPpElementId that = (PercentageShortPpElementId) o;
				equals = Engine.instance._relativeDistance.deepEquals(_relativeDistance, this._relativeDistanceNull, that._relativeDistance, that._relativeDistanceNull, context);

			}
		}
		return equals;
	}

	/**
	 * Validate the current PercentageShortPpElementId.
	 * @param context
	 * @param version
	 * @return the ClassTypeValidationError associated with the current object
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * Validates the current PercentageShortPpElementId but doesn't take part in the context.
	 * @param context
	 * @param version
	 * @return the ClassTypeValidationError associated with the current object
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * @param context
	 * @param version
	 * @return a List of AttributeValidationError associated with the current object
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._relativeDistance.validate(_relativeDistance, _relativeDistanceNull, context, version));
		return errors;
	}

	/**
	 * @generated
	 * @param context the context
	 * @return the copy
	 */
	public PercentageShortPpElementId deepCopy(CopyContext context) {
		PercentageShortPpElementId copy = new PercentageShortPpElementId();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	/**
	 * <p>Copies this object's attributes to the one given.
	 * @param copy the PercentageShortPpElementId toCopy
	 * @param context the context
	 */
	protected void deepCopyAttributes(PercentageShortPpElementId copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		copy._relativeDistance = _relativeDistance;
		copy._relativeDistanceNull = _relativeDistanceNull;
	}

	/**
	 * <p>Represents the difference between two PercentageShortPpElementId objects.
	 * @param o
	 * @param context
	 * @return The difference between current object and <code>o</code>, or null if identical.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
	
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else {
				if (!(typeId().equals(o.typeId())))
				{
					delta = new ClassTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
				else {
					List<AttributeDelta> attributeDeltaList = deltaAttributes((PercentageShortPpElementId)o, context);
		
					if (attributeDeltaList != null) {
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				}
			}
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * <p>List delta of the differences found between PercentageShortPpElementId objects. 
	 * @param that PercentageShortPpElementId subject to delta
	 * @param context the context
	 * @return a List of AttributeDelta differences between current object and <code>that</code>s attributes 
	 */
	protected List<AttributeDelta> deltaAttributes(PercentageShortPpElementId that, DeltaContext context) {
		// first use parent's attributes delta
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(PercentageShortPpElementId.TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._relativeDistance.delta(_relativeDistanceNull ? null : _relativeDistance, that._relativeDistanceNull ? null : that._relativeDistance, context));
	
		} else {
			if (classPolicy.containsAttribute(Attributes.relativeDistance)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.relativeDistance);
				deltas = AttributeEngine.add(deltas, Engine.instance._relativeDistance.delta(_relativeDistanceNull ? null : _relativeDistance, that._relativeDistanceNull ? null : that._relativeDistance, algorithm, context));
			}
		}

		return deltas;
	}


	/**
	 * <p>Attributes identifier of the PercentageShortPpElementId class.
	 * @generated
	 */
	public enum Attributes implements Versioned {
		/** Attribute id for relativeDistance*/
		relativeDistance;

		/**
		 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
		 */		
		public boolean isSupportedBy(NMVersion version) {return true;}
	}

	/**
	 * @param version
	 * @return true, this class is supported by every version
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/** @generated */
	public static class Engine extends PpElementId.Engine {
		/** Reference engine instance */
		public static final Engine instance = new Engine(PercentageShortPpElementId.class, false, false);
		/** Attribute Engines */
		public AttributeEngine<Attributes> _relativeDistance;

		/**
		 * @param type
		 * @param isAbstract
		 * @param isFinal
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/**
		 * @generated
		 */
		protected void initialise() {
			super.initialise();
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = new TypedefTypeEngine(PercentageShortEngine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_relativeDistance = new AttributeEngine<Attributes>(Attributes.relativeDistance, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}
		/**
		 * @generated
		 * @return a new copy of the current object.
		 */
		public PercentageShortPpElementId create() {
			return new PercentageShortPpElementId();
		}
	}

}
