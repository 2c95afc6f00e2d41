/*
 * Extends TemporalObject with an array of AirblockPoint that bounds the block, and gives it
 * equality, copying, validation and delta computation. Each operation runs the superclass version
 * first and then handles points through the array engine built in the nested Engine. Validation
 * and delta record visited objects and object pairs in their context, so an object or pair met
 * again returns its recorded result.
 */
package selveria.cfmu.cua.domain.env.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.ValidateContext;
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

/**
 * An airblock, horizontally bounded by its boundary points.<br>
 * Short name: Airblock
 * 
 */
public class  Airblock extends TemporalObject {
	private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId and used as the key for this class's delta policy.
	 */
	public static final String TYPE_ID = "_env_map_Airblock";

	private AirblockPoint[] _points;
	@Override
	public String typeId() {
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		return this;
	}

	@Override
	public String typeId(Class<?> invokerClass) {
		// Answers TYPE_ID when the caller passes Airblock or its direct superclass, and defers to
		// the superclass for any other class.
		return invokerClass == Airblock.class || invokerClass == Airblock.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
	}

	/**
	* The points bounding the airblock.
	* 
	* @param points the value to set
	*/
	public void setPoints(AirblockPoint[] points) {
		// The array reference is stored as given, so later changes the caller makes to its
		// elements show through.
		_points = points;
	}

	/**
	* The points bounding the airblock.
	* 
	* @return the current value
	*/
	public AirblockPoint[] getPoints() {
		return _points;
	}
	
	@Override
	public int hashCode() {
		// Uses only the superclass hash; points do not affect it.
		int code=super.hashCode();
		
		
		return code;
	}
	
	@Override
	public Airblock copy() {
		return deepCopy(new CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean __equals = this==o;
		// The superclass check runs before the type check and the points comparison, so differing
		// inherited fields give false without comparing points.
		if ( !__equals && super.deepEquals(o,context) && o instanceof Airblock ) {
			Airblock that = (Airblock)o;
			__equals = 
				Engine.instance._points.deepEquals(this._points, that._points, context);
		}
		return __equals;
	}
	
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError __error = null;
		// Returns the stored result for an object already seen; marking it visited before
		// validateClass stops a cycle from recursing.
		if (context.wasVisited(this))  __error = (ClassTypeValidationError) context.getVisitedDetails(this);
		else {
			 context.setVisited(this);
			 __error = validateClass(context, version);
			 context.setVisitedDetails(this, __error);
		}
		return __error;
	}

	
	
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
	// Starts from the superclass's class-level result, then merges in the errors for points under
	// this type id.
	ClassTypeValidationError classTypeValidationError = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;
		return (ClassTypeValidationError) ClassTypeEngine.add(typeId(),classTypeValidationError, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
	List<AttributeValidationError> attributeValidationErrors = null;
		// Attribute: points
		attributeValidationErrors = AttributeEngine.add(attributeValidationErrors, Engine.instance._points.validate(_points, context, version));
	return attributeValidationErrors;
	}

	@Override
	public Airblock deepCopy(CopyContext context) {
		Airblock copy = new Airblock();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(Airblock copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
			// Inherited attributes are copied first; the points array is copied through the array
			// engine, which wraps the AirblockPoint class engine.
			copy._points = (selveria.cfmu.cua.domain.env.map.AirblockPoint[]) Engine.instance._points.deepCopy(this._points, context);
	}
	
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta classTypeDelta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
		// Keyed on the pair of this object and the argument, so the same pair met again returns
		// the stored delta.
		if (context.wasVisited(identityPair)) classTypeDelta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		else {
			 context.setVisited(identityPair);
			 if (o==null) {
				// A null argument is reported as left FALSE and right TRUE, meaning this side is
				// present and the other is null.
				classTypeDelta = new ClassTypeDelta();
				BooleanTypeDelta booleanTypeDelta = new BooleanTypeDelta();
				booleanTypeDelta.setLeft(Boolean.FALSE);
				booleanTypeDelta.setRight(Boolean.TRUE);
				classTypeDelta.setNullDelta(booleanTypeDelta);
			} else if ( !typeId().equals(o.typeId())) {
				// A different type id is reported only as the two ids; no attributes are compared.
				classTypeDelta = new ClassTypeDelta();
				StringTypeDelta stringTypeDelta = new StringTypeDelta();
				stringTypeDelta.setLeft(typeId());
				stringTypeDelta.setRight(o.typeId());
				classTypeDelta.setTypeIdDelta(stringTypeDelta);
			} else {
			List<AttributeDelta> attributeDeltaList = deltaAttributes((Airblock)o, context);
			// A null list means neither the superclass nor points reported a difference, so the
			// result stays null.
			if ( attributeDeltaList != null ) {
				classTypeDelta = new ClassTypeDelta();
				classTypeDelta.setTypeId(typeId());
				AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
				attributeDeltaList.toArray(attributeDeltas);
				classTypeDelta.setAttributeDeltas(attributeDeltas);
			}
			}
			if (classTypeDelta!=null) context.setVisitedDetails(identityPair, classTypeDelta);
		}
		return classTypeDelta;

	}

	protected List<AttributeDelta> deltaAttributes(Airblock that, DeltaContext context) {
		// The returned list holds whatever the superclass reported, plus the points delta when
		// there is one.
		List<AttributeDelta> attributeDeltas = super.deltaAttributes(that, context);
		ClassDeltaPolicy policy = (ClassDeltaPolicy) context.getPolicy(Airblock.TYPE_ID);
		// With no policy, points is always compared; with a policy, it is compared only if the
		// policy contains it, using the algorithm the policy assigns.
		if ( policy == null ) {
			// Attribute: points
			attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._points.delta(
				_points, that._points,
				context));
		} else {
			// Attribute: points
			if ( policy.containsAttribute(Airblock.Attributes.points) ) {
				TypeDeltaAlgorithm deltaAlgorithm = policy.getTypeDeltaAlgorithm(Airblock.Attributes.points);
				attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._points.delta(
					_points, that._points,
					deltaAlgorithm, context));
			}
		}
		return attributeDeltas;
	}
	
	/**
	 * Lists uid, bid and validityPeriod beside points, but this class handles only points itself.
	 */
	public enum Attributes implements Versioned {
		uid,
		bid,
		validityPeriod,
		points;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	public static class Engine extends TemporalObject.Engine {
		/**
		 * Static singleton through which every instance method reaches the points engine.
		 */
		public static final Airblock.Engine instance = new Airblock.Engine(Airblock.class, false, false);
		public AttributeEngine<Airblock.Attributes> _points;
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
		
		@Override
		protected void initialise() {
			super.initialise();
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> contextsAffectingOptionality;
			TypeEngine defaultEngine;
			@SuppressWarnings("rawtypes")
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
			
			contextsAffectingOptionality = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// Attribute: points
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AirblockPoint.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_points = new AttributeEngine<Airblock.Attributes>(Attributes.points, true, defaultEngine, contextualEngines, contextualOptionality, contextsAffectingOptionality);
		}

		@Override
		public Airblock create() {
			// Returns a new Airblock with every field unset.
			return new Airblock();
		}
	} 

}
