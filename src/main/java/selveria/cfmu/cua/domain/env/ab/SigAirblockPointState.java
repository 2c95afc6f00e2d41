/*
 * Holds one airblock point state, made of a period and a coordinate, and gives it the
 * exchange-model operations: validation, deep copy, deep equality and delta computation. Each
 * operation goes attribute by attribute through the AttributeEngine fields of the shared
 * Engine.instance singleton, in the same order: period, then coordinate. Validation and delta
 * share a visited-tracking pattern on their context objects, so an object reached twice in one
 * pass is processed once and its stored result is reused. The no-argument convenience overloads
 * fill in the IEM exchange model type and, for validation, the default context and
 * CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.env.ab;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.cua.domain.Coordinate;
import selveria.cfmu.cua.domain.Period;

import java.util.Map;

public class SigAirblockPointState implements ModelClass{
	private static final long serialVersionUID = 1;

	/**
	 * Type id compared in delta() to detect a type mismatch, and used as the key when looking up a
	 * per-class delta policy.
	 */
	public static final String TYPE_ID = "_env_ab_SigAirblockPointState";
	
	private Period _period;
	private Coordinate _coordinate;

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The object itself serves as its delta id, so identity comes from the instance and not from
	 * any attribute value.
	 */
	public Object deltaId() {
		return this;
	}

	/** Returns the type id; the class of the invoker is ignored.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	public void setPeriod(Period period) {
		this._period =  period;
	}

	public Period getPeriod() {
		return _period;
	}

	public void setCoordinate(Coordinate coordinate) {
		this._coordinate =  coordinate;
	}

	public Coordinate getCoordinate() {
		return _coordinate;
	}
	
	/**
	 * Every instance hashes to 0, so any two objects equal under deepEquals also share a hash
	 * code.
	 */
	public int hashCode() {
		int code = 0;
		return code;
	}
	
	/**
	 * Equality is the IEM deep comparison; any argument that is not a ComplexModelObject,
	 * including null, gives false.
	 */
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		
		return false;
	}

	/**
	 * Names the attributes that delta policies select by; every constant reports support for any
	 * version.
	 */
	public static enum Attributes implements Versioned {
		period,
		coordinate
		;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}
	
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	/**
	 * Holds the per-attribute engines that the instance methods call through the static instance.
	 */
	public static class Engine extends ClassEngine {

		public static final Engine instance = new Engine(SigAirblockPointState.class, false, false);

		public AttributeEngine<Attributes> _period;
		public AttributeEngine<Attributes> _coordinate;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/**
		 * Builds one AttributeEngine per attribute, each with a class-type engine for its value
		 * type. Both share one affectingContexts set, and each gets its own empty contextual
		 * engine and optionality maps, so only the default engine is configured here.
		 */
		protected void initialise() {
			super.initialise();
			java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = 
				new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			TypeEngine defaultEngine;
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

			defaultEngine = new ClassTypeEngine(Period.Engine.instance);
			contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_period = new AttributeEngine<Attributes>(
					Attributes.period,
					true, defaultEngine, contextualEngines, contextualOptionality, 
					affectingContexts);

			defaultEngine = new ClassTypeEngine(Coordinate.Engine.instance);
			contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_coordinate = new AttributeEngine<Attributes>(
					Attributes.coordinate,
					true, defaultEngine, contextualEngines, contextualOptionality, 
					affectingContexts);
		}

		public SigAirblockPointState create() {
			return new SigAirblockPointState();
		}
	}
	
	
	/**
	 * Version used when a caller validates without passing one.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}	

	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}	

	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(ModelObject that) {
		return delta(that, new DeltaContext(ExchangeModelType.IEM));
	}

	public SigAirblockPointState copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Same-reference objects are equal at once; otherwise both attributes must be deep-equal under
	 * the given context, and a value of another class is never equal.
	 */
	public boolean deepEquals(ComplexModelObject that, EqualsContext context) {
		boolean equals = (this == that);
		if (!equals && that instanceof SigAirblockPointState) {
			SigAirblockPointState castThat = (SigAirblockPointState)that;
			equals = (
				Engine.instance._period.deepEquals(_period, castThat._period, context) &&
				Engine.instance._coordinate.deepEquals(_coordinate, castThat._coordinate, context)
			)
			;
		}
		return equals;
	}

	/**
	 * The object is marked visited before validateClass runs, so a nested reference back to this
	 * object reads the stored details and does not recurse again. The computed error is stored
	 * afterwards for later visits in the same context.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else {
			context.setVisited(this);

			error = validateClass(context, version);

			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * An unsupported version starts an error carrying the version formatted with three parts;
	 * since isSupportedBy returns true here, error stays null at this point. The attribute errors
	 * are then merged into it through ClassTypeEngine.add, with no element or keyed validation
	 * errors.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;

		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();

			error.setUnsupportedVersion(version.format(3));
		}

		java.util.List<AttributeValidationError> attributeValidationErrorList = 
			validateAttributes(context, version);

		String[] emElementErrorsStr = null;

		Map<String, java.util.List<ValidationError>> validationErrorsStr = null;

		error = 
			ClassTypeEngine.add(
					typeId(),
					error, 
					attributeValidationErrorList, 
					emElementErrorsStr, 
					validationErrorsStr);

		return error;
	}

	/**
	 * The list starts as null and each attribute's validation result is passed through
	 * AttributeEngine.add, period first.
	 */
	private java.util.List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		java.util.List<AttributeValidationError> errors = null;

		errors = 
			AttributeEngine.add(
					errors,
					Engine.instance._period.validate(_period, context, version)
				)
		;

		errors = 
			AttributeEngine.add(
					errors,
					Engine.instance._coordinate.validate(_coordinate, context, version)
				)
		;

		return errors;
	}
	
	/**
	 * The copy is a fresh instance whose attributes are filled by the engines' deepCopy with the
	 * same context.
	 */
	public SigAirblockPointState deepCopy(CopyContext context) {
		SigAirblockPointState copy = new SigAirblockPointState();

		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(SigAirblockPointState copy, CopyContext context) {
		copy._period = (Period)Engine.instance._period.deepCopy(_period, context)
		;
		copy._coordinate = (Coordinate)Engine.instance._coordinate.deepCopy(_coordinate, context)
		;
	}

	/**
	 * The result is one of three cases. For a null argument it is a null-delta with left FALSE and
	 * right TRUE. When the type ids differ it is a type-id delta. Otherwise it is an attribute
	 * delta, and when no attribute deltas come back the result stays null. Visited details are
	 * stored only when non-null.
	 */
	public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
		ClassTypeDelta delta = null;

		// Pairing this and that lets a pair already seen in this context return its earlier
		// result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);

			if (that == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE); 
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(that.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId()); 
				typeIdDelta.setRight(that.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// The cast relies on the type ids having matched in the branch above.
				java.util.List<AttributeDelta> attributeDeltaList = 
					deltaAttributes((SigAirblockPointState)that, context);
	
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

	protected java.util.List<AttributeDelta> deltaAttributes(SigAirblockPointState that, DeltaContext context) {
		java.util.List<AttributeDelta> deltas = null;

		// With no policy registered for TYPE_ID, both attributes are compared with their default
		// algorithm. With a policy, only the attributes it contains are compared, each with the
		// policy's algorithm. For example, a policy that contains only coordinate ignores any
		// period difference.
		ClassDeltaPolicy classPolicy =
			(ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = 
				AttributeEngine.add(
						deltas,
						Engine.instance._period.delta(_period, that._period, context)
					)
			;
			deltas = 
				AttributeEngine.add(
						deltas,
						Engine.instance._coordinate.delta(_coordinate, that._coordinate, context)
					)
			;
		}
		else {
			if (classPolicy.containsAttribute(Attributes.period)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SigAirblockPointState.Attributes.period);
				deltas = 
					AttributeEngine.add(
							deltas,
							Engine.instance._period.delta(_period, that._period, algorithm, context)
						)
				;
			}
			if (classPolicy.containsAttribute(Attributes.coordinate)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SigAirblockPointState.Attributes.coordinate);
				deltas = 
					AttributeEngine.add(
							deltas,
							Engine.instance._coordinate.delta(_coordinate, that._coordinate, algorithm, context)
						)
				;
			}
		}

		return deltas;
	}	
}
