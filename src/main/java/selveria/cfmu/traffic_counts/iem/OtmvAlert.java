package selveria.cfmu.traffic_counts.iem;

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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An OTMV alert with its period and status.
 */
public final class OtmvAlert implements ModelClass {
	/**
	 * Kept at 1 so existing serialized forms stay readable; change it only when the serialized
	 * shape stops being compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Unique type identifier for this object.
	 */
	public static final String TYPE_ID = "traffic__counts_OtmvAlert";
	
	/**
	 * Get unique type id for this object.
	 *
	 * @return The unique type id
	 */
	public String typeId() {
		return TYPE_ID;
	}
	
	/**
	 * Get unique delta id for this object.
	 *
	 * @return The unique delta id
	 */
	public Object deltaId() {
		// The instance itself serves as its delta identity.
		return this;
	}
	
	/**
	 * Get unique type id for this object when invoked from the given context.
	 *
	 * @param invokerClass the calling class
	 *
	 * @return The unique type id
	 */
	public String typeId(Class<?> invokerClass) {
		// The invoker class is ignored; the id is the same whatever the caller.
		return typeId();
	}
	
	private Period _period;
	
	/**
	 * Setter for period.
	 *
	 * @param _period Specifies the time period that the alert is for.
	 */
	public void setPeriod(Period _period) {
		this._period = _period;
	}
	
	/**
	 * Getter for period.
	 *
	 * @return Specifies the time period that the alert is for.
	 */
	public Period getPeriod() {
		return _period;
	}
	
	private OtmvAlertStatus _status;
	
	/**
	 * Setter for status.
	 *
	 * @param _status Defines the state of the OTMV being reported (sustained or peak).
	 */
	public void setStatus(OtmvAlertStatus _status) {
		this._status = _status;
	}
	
	/**
	 * Getter for status.
	 *
	 * @return Defines the state of the OTMV being reported (sustained or peak).
	 */
	public OtmvAlertStatus getStatus() {
		return _status;
	}
	
	@Override
	public int hashCode() {
		// Always 0, so objects that deepEquals treats as equal always share a hash code; every
		// instance lands in the same hash bucket.
		int code = 0;
		
		return code;
	}
	
	@Override
	public final boolean equals(Object o) {
		// Anything that is not a ComplexModelObject, including null, is never equal. Comparison
		// uses the IEM equals context.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		
		return false;
	}
	
	/**
	 * Version used by the overloads that take no version, here 24.0.0.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
	
	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}
	
	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}
	
	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}
	
	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	@Override
	public OtmvAlert copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Deep-equals the Java beans attributes for Complex type OtmvAlert.
	 *
	 * @param o Object to compare with
	 * @param context Equals context
	 *
	 * @return True if objects are deep-equal, false otherwise
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Identity short-circuits the attribute comparison. A null or non-OtmvAlert argument
		// leaves this false.
		boolean equals = this == o;
		
		if (!equals && o instanceof OtmvAlert) {
			final OtmvAlert that = (OtmvAlert)o;
			
			// The && stops early, so status is not compared once the periods differ.
			equals = Engine.instance._period.deepEquals(this._period, that._period, context)
			         && Engine.instance._status.deepEquals(this._status, that._status, context);
		}
		
		return equals;
	}
	
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		
		// A revisit returns the stored result instead of validating again, which also stops
		// endless recursion on cyclic graphs.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// Marked visited before validating, so a re-entry during validateClass takes the
			// branch above.
			context.setVisited(this);
			
			error = validateClass(context, version);
			
			context.setVisitedDetails(this, error);
		}
		
		return error;
	}
	
	/**
	 * Validates the class and all of the attributes for Complex type OtmvAlert.
	 *
	 * @param context Validation context
	 * @param version NM Version
	 *
	 * @return Errors or null if no errors found
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		
		// isSupportedBy always returns true here, so this branch does not run for this class.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		
		// Attribute errors are collected even when the version is unsupported, so both kinds of
		// error can be reported together.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	
	/**
	 * Validates the attributes for Complex type OtmvAlert.
	 *
	 * @param context Validation context
	 * @param version NM Version
	 *
	 * @return Errors or null if no errors found
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		
		errors = AttributeEngine.add(errors, Engine.instance._period.validate(this._period, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._status.validate(this._status, context, version));
		
		return errors;
	}
	
	@Override
	public OtmvAlert deepCopy(CopyContext context) {
		OtmvAlert copy = new OtmvAlert();
		
		deepCopyAttributes(copy, context);
		
		return copy;
	}
	
	/**
	 * Deep-copies the attributes for Complex type OtmvAlert.
	 *
	 * @param copy Deep copy of java beans attributes from this object
	 * @param context Copy Context
	 */
	protected void deepCopyAttributes(OtmvAlert copy, CopyContext context) {
		copy._period = (Period)Engine.instance._period.deepCopy(this._period, context);
		copy._status = (OtmvAlertStatus)Engine.instance._status.deepCopy(this._status, context);
	}
	
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		
		// Visited state is keyed on the ordered pair (this, o), so a->b and b->a are tracked
		// separately.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			// Marked before diffing so that a cycle back to this pair returns early instead of
			// recursing.
			context.setVisited(identityPair);
			
			// Check for nulls
			if (o == null) {
				delta = new ClassTypeDelta();
				
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				// Check for type ids.
				delta = new ClassTypeDelta();
				
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// Equal type ids are taken to mean that o is an OtmvAlert.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((OtmvAlert)o, context);
				
				// A null list means no attribute differs, so delta stays null and null is
				// returned.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			
			// Nothing is stored for a pair whose diff found no difference.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}
	
	/**
	 * Diffs the attributes for Complex type OtmvAlert with the supplied object.
	 *
	 * @param that Object to diff java beans attributes with
	 * @param context Delta Context
	 *
	 * @return List of AttributeDelta or null if there are no differences
	 */
	protected List<AttributeDelta> deltaAttributes(OtmvAlert that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		
		// The policy key is the same string as TYPE_ID. With no policy, every attribute is diffed
		// with its default algorithm; with a policy, only the attributes it lists are diffed.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy("traffic__counts_OtmvAlert");
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(this._status, that._status, context));
		} else {
			TypeDeltaAlgorithm algorithm;
			if (classPolicy.containsAttribute(Attributes.period)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
				deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period, algorithm, context));
			}
			
			if (classPolicy.containsAttribute(Attributes.status)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.status);
				deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(this._status, that._status, algorithm, context));
			}
		}
		
		return deltas;
	}
	
	/**
	 * Enumeration of OtmvAlert attributes.
	 */
	public static enum Attributes implements Versioned {
		period,
		status;
		
		/**
		 * Every attribute is accepted in every NM version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}
	
	/**
	 * Always true, so this type is accepted for every NM version.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	/**
	 * Engine for OtmvAlert.
	 *
	 * List of attribute definitions:
	 * <ul>
	 *   <li>period</li>
	 *   <li>status</li>
	 * </ul>
	 *
	 * @see ClassEngine
	 */
	public static final class Engine extends ClassEngine {
		/**
		 * Built with isAbstract false and isFinal true, matching the final, concrete OtmvAlert
		 * class.
		 */
		public static final Engine instance = new Engine(OtmvAlert.class, false, true);
		
		public AttributeEngine<Attributes> _period;
		public AttributeEngine<Attributes> _status;
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}
		
		/**
		 * Initialises the class and attribute engines for OtmvAlert.
		 */
		protected void initialise() {
			super.initialise();
			
			// A single set is shared by both attribute engines.
			final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
			
			// Period is handled by a class-type engine that delegates to Period's engine. Status
			// below uses an enum-type engine.
			defaultEngine = new ClassTypeEngine(Period.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			
			this._period = new AttributeEngine<Attributes>(
			                                               Attributes.period,
			                                               false,
			                                               defaultEngine,
			                                               contextualEngines,
			                                               contextualOptionality,
			                                               affectingContexts);
			defaultEngine = new EnumTypeEngine(OtmvAlertStatus.Engine.instance);
			// Fresh maps are made for each attribute so status does not share period's contextual
			// entries.
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			
			this._status = new AttributeEngine<Attributes>(
			                                               Attributes.status,
			                                               false,
			                                               defaultEngine,
			                                               contextualEngines,
			                                               contextualOptionality,
			                                               affectingContexts);
		}
		
		public OtmvAlert create() {
			return new OtmvAlert();
		}
	}
}
