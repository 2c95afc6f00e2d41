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
 * Reply message whose two int attributes are each paired with a flag, because a Java int has no
 * null of its own.
 */
public class DbrMonitoringVolId extends Reply {
	
	private static final long serialVersionUID = 1L;
	
	public static final String TYPE_ID = "_atfcm_DbrMonitoringVolId";	
	private QueryPeriod _queryPeriod;
	
	private int _tvLoadStep;
	/**
	 * Starts true, so an attribute that was never set reads as null rather than as 0.
	 */
	private boolean _tvLoadStepNull = true;

	private int _regDelayStep;
	private boolean _regDelayStepNull = true;

	private MonitoredTVList _monitoredTVs;
	
	/**
	 * Returns the type identifier of this class, TYPE_ID,
	 * which is equivalent to:
	 *   _atfcm_DbrMonitoringVolId
	 * 
	 * @return String containing the type identifier of this class.
	 */
	public String typeId() {
			
		return TYPE_ID;
	}
	
	/**
	 * Returns the delta identifier, which for this class is the
	 * object itself.
	 * 
	 * @return Object containing the delta identifier.
	 */
	public Object deltaId() {
		
		// The object itself serves as the delta identifier, so it is matched by instance rather
		// than by a key field.
		return this;
	}

	/**
	 * Returns the type identifier of this class, DbrMonitoringVolId.TYPE_ID,
	 * if invoked with this class or its direct superclass.
	 * Otherwise, passes the Class object through to its superclass.
	 * 
	 * @return String containing the type identifier of this class.
	 */
	public String typeId(Class<?> invokerClass) {
			
		// The direct superclass is also answered with this class's TYPE_ID. Any other class is
		// resolved further up the hierarchy.
		return (invokerClass == DbrMonitoringVolId.class || invokerClass == DbrMonitoringVolId.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
	}

	/**
	 * Sets the QueryPeriod of this DbrMonitoringVolId.
	 * 
	 * @param queryPeriod QueryPeriod containing the QueryPeriod to set for
	 *                    the DbrMonitoringVolId.
	 */
	public void setQueryPeriod(QueryPeriod queryPeriod) {
		
		_queryPeriod = queryPeriod;
	}
	
	/**
	 * Gets the QueryPeriod of this DbrMonitoringVolId.
	 * 
	 * @return QueryPeriod containing the QueryPeriod of the
	 *         DbrMonitoringVolId.
	 */
	public QueryPeriod getQueryPeriod() {
		
		return _queryPeriod;
	}
	
	/**
	 * Sets the tvLoadStep of this DbrMonitoringVolId.
	 * 
	 * @param tvLoadStep int containing the tvLoadStep to set for
	 *                    the DbrMonitoringVolId.
	 */
	public void setTvLoadStep(int tvLoadStep) {
		
		_tvLoadStep = tvLoadStep;
		// Setting a value is the only way to clear the null flag. A set value of 0 is therefore
		// distinct from an unset one.
		_tvLoadStepNull = false;
	}
	
	/**
	 * Gets the tvLoadStep of this DbrMonitoringVolId.
	 * 
	 * @return int containing the tvLoadStep of the
	 *         DbrMonitoringVolId.
	 */
	public int getTvLoadStep() {
	
		// An unset attribute has no value to return, so reading it throws instead of returning the
		// default 0.
		if (_tvLoadStepNull) {
			
			throw new UndefinedPrimitiveFieldException("tvLoadStep");
		}
		return _tvLoadStep;
	}
	
	/**
	 * Marks the tvLoadStep attribute of this DbrMonitoringVolId
	 * as null.
	 */
	public void setTvLoadStepNull() {
		
		// Only the flag changes. The old int stays in the field, but getters, equality, copy and
		// delta all ignore it while the flag is true.
		_tvLoadStepNull = true;
	}
	
	/**
	 * Returns whether the tvLoadStep attribute of this DbrMonitoringVolId
	 * is null.
	 */
	public boolean isTvLoadStepNull() {
		
		return _tvLoadStepNull;
	}
	
	/**
	 * Sets the regDelayStep of this DbrMonitoringVolId.
	 * 
	 * @param regDelayStep int containing the regDelayStep to set for
	 *                    the DbrMonitoringVolId.
	 */
	public void setRegDelayStep(int regDelayStep) {
		
		_regDelayStep = regDelayStep;
		_regDelayStepNull = false;
	}
	
	/**
	 * Gets the regDelayStep of this DbrMonitoringVolId.
	 * 
	 * @return int containing the regDelayStep of the
	 *         DbrMonitoringVolId.
	 */
	public int getRegDelayStep() {
		
		if (_regDelayStepNull) {
			
			throw new UndefinedPrimitiveFieldException("regDelayStep");
		}
		return _regDelayStep;
	}
	
	/**
	 * Marks the regDelayStep attribute of this DbrMonitoringVolId
	 * as null.
	 */
	public void setRegDelayStepNull() {
		
		_regDelayStepNull = true;
	}
	
	/**
	 * Returns whether the regDelayStep attribute of this DbrMonitoringVolId
	 * is null.
	 */
	public boolean isRegDelayStepNull() {
		
		return _regDelayStepNull;
	}
	
	/**
	 * Sets the MonitoredTVList of this DbrMonitoringVolId.
	 * 
	 * @param monitoredTVList MonitoredTVList containing the MonitoredTVList to set for
	 *                    the DbrMonitoringVolId.
	 */
	public void setMonitoredTVs(MonitoredTVList monitoredTVList) {
		
		_monitoredTVs = monitoredTVList;
	}
	
	/**
	 * Gets the MonitoredTVs of this DbrMonitoringVolId.
	 * 
	 * @return MonitoredTVList containing the MonitoredTVList of the
	 *         DbrMonitoringVolId.
	 */
	public MonitoredTVList getMonitoredTVs() {
		
		return _monitoredTVs;
	}

	/**
	 * Generates a hashCode for this DbrMonitoringVolId, delegating to
	 * the superclass.
	 * 
	 * @return int containing the hash code for this DbrMonitoringVolId.
	 */
	public int hashCode() {
		
		// Only superclass state feeds the hash. None of this class's attributes contribute.
		int code = super.hashCode();
		
		return code;
	}
	
	/**
	 * Creates a deep copy of this DbrMonitoringVolId, from the IEM version.
	 * 
	 * @return DbrMonitoringVolId containing the deep copy of
	 *                     this DbrMonitoringVolId.
	 */
	public DbrMonitoringVolId copy() {
		
		// Copies in the IEM exchange model context. Use deepCopy with another context for other
		// model types.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Tests for equality between this DbrMonitoringVolId and the
	 * given target. If the target is a different instance of
	 * DbrMonitoringVolId then each of the fields is compared for
	 * equality in turn.
	 * 
	 * @param o ComplexModelObject containing the target for equality testing.
	 * @param context EqualsContext containing the context for the .equals()
	 *                deep object state equality test.
	 * 
	 * @return boolean containing true if the object and target are
	 *                 equal, false otherwise.
	 * 
	 * @see DbrMonitoringVolId
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		
		// The superclass comparison runs first, so a mismatch in inherited state stops the check
		// before the attributes are compared.
		boolean equals = ((this == o) || (super.deepEquals(o, context) && (o instanceof DbrMonitoringVolId)));
		
		if (equals == true && this != o) {
			
			DbrMonitoringVolId that = (DbrMonitoringVolId)o;
			
			equals = (
				   Engine.instance._queryPeriod.deepEquals(_queryPeriod, that._queryPeriod, context)
				&& Engine.instance._tvLoadStep.deepEquals(_tvLoadStep, _tvLoadStepNull, that._tvLoadStep, that._tvLoadStepNull, context) 
				&& Engine.instance._regDelayStep.deepEquals(_regDelayStep, _regDelayStepNull, that._regDelayStep, that._regDelayStepNull, context)
				&& Engine.instance._monitoredTVs.deepEquals(_monitoredTVs, that._monitoredTVs, context)
				);
		}

		return equals;
	}

	/**
	 * Validates this DbrMonitoringVolId, checking its attributes. If the
	 * object has already been visited, the previously recorded details
	 * (which may be null) are returned instead.
	 * 
	 * @param context ValidateContext containing the context within which to
	 *                   perform the validation.
	 * @param version NMVersion containing the version of the Network Manager
	 *                software for which to validate.
	 * 
	 * @return ClassTypeValidationError containing the error for this object.
	 * 
	 * @see DbrMonitoringVolId
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		
		ClassTypeValidationError error = null;
		
		if (context.wasVisited(this)) {
			
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		
		} else {
			
			// The object is marked visited before its attributes are validated. A reference cycle
			// back to it then returns the recorded details instead of recursing forever.
			context.setVisited(this);
			
			error = validateClass(context, version);
			
			// The result is stored even when it is null, so a second visit reuses it rather than
			// validating again.
			context.setVisitedDetails(this, error);
		}
		
		return error;
	}
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		
		ClassTypeValidationError error = super.validateClass(context, version);
		
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		
		// This class contributes no element-level or cross-attribute errors, only per-attribute
		// ones.
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._queryPeriod.validate(_queryPeriod, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._tvLoadStep.validate(_tvLoadStep, _tvLoadStepNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._regDelayStep.validate(_regDelayStep, _regDelayStepNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._monitoredTVs.validate(_monitoredTVs, context, version));

		return errors;
	}
	
	/**
	 * Creates a deep copy of this DbrMonitoringVolId.
	 * 
	 * @param context CopyContext containing the context (including
	 *                Exchange Model type) for the copy.
	 * 
	 * @return DbrMonitoringVolId containing the deep copy of
	 *                     the DbrMonitoringVolId.
	 */
	public DbrMonitoringVolId deepCopy(CopyContext context) {
		
		DbrMonitoringVolId copy = (DbrMonitoringVolId)new DbrMonitoringVolId();
		
		deepCopyAttributes(copy, context);
		
		return copy;
	}
	
	protected void deepCopyAttributes(DbrMonitoringVolId copy, CopyContext context) {
		
		super.deepCopyAttributes(copy, context);
		
		copy._queryPeriod = (QueryPeriod)Engine.instance._queryPeriod.deepCopy(_queryPeriod, context);
		
		copy._tvLoadStep = _tvLoadStep;
		// The flag is copied along with the value, so an unset attribute stays unset in the copy.
		copy._tvLoadStepNull = _tvLoadStepNull;
		
		copy._regDelayStep = _regDelayStep;
		copy._regDelayStepNull = _regDelayStepNull;
		
		copy._monitoredTVs = (MonitoredTVList)Engine.instance._monitoredTVs.deepCopy(_monitoredTVs, context);
	}
	
	/**
	 * Creates a delta between this DbrMonitoringVolId and the given object.
	 *
	 * If the other object is null, a null delta is returned; if it has a
	 * different type identifier, a type identifier delta is returned;
	 * otherwise the attribute deltas are computed and, if there are any,
	 * returned. The delta for each attribute is only generated if the
	 * class policy (when present) specifies that the attribute should
	 * be included.
	 * 
	 * @return ClassTypeDelta containing the ClassTypeDelta between this
	 *                        DbrMonitoringVolId and the given object.
	 * @param o ModelObject containing the Exchange Model object which is
	 *                 compared with this DbrMonitoringVolId.
	 * @param context DeltaContext containing the context for the algorithm
	 *                to determine the deltas being set.
	 * 
	 * @see DbrMonitoringVolId
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		
		ClassTypeDelta delta = null;

		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		
		// Keyed on the (this, o) pair, so the same object compared against different partners gets
		// separate entries.
		if (context.wasVisited(identityPair)) {
		
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
			
		} else {
		
			// The pair is marked before any recursion, so a cycle in the graph does not recompute
			// it endlessly.
			context.setVisited(identityPair);
			
			if (o == null) {
				
				delta = new ClassTypeDelta();
				
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				
				// Left is false because this side exists. Right is true because the other side is
				// null.
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				
				delta.setNullDelta(nullDelta);
				
			} else if (!typeId().equals(o.typeId())) {
			
				delta = new ClassTypeDelta();
				
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				
				delta.setTypeIdDelta(typeIdDelta);
				
			} else {
			
				// The cast is safe here because matching typeId values imply this class or its
				// direct superclass.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrMonitoringVolId)o, context);
				
				// A null list means no attribute differs, so the whole delta stays null.
				if (attributeDeltaList != null) {

					delta = new ClassTypeDelta();
					
					delta.setTypeId(typeId());
					
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					
					attributeDeltaList.toArray(attributeDeltas);
					
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			
			// Nothing is recorded for a pair with no differences, so only non-null deltas are
			// stored as details.
			if (delta != null) {
				
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(DbrMonitoringVolId that, DeltaContext context) {
		
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		
		// With no policy registered for this type, every attribute is compared using its default
		// algorithm.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		
		if (classPolicy == null) {
	
			deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(_queryPeriod, that._queryPeriod, context));
			
			// An unset int is boxed as null rather than as 0. Going from unset to 0 therefore
			// still shows as a change.
			deltas = AttributeEngine.add(deltas, Engine.instance._tvLoadStep.delta(_tvLoadStepNull ? null : Integer.valueOf(_tvLoadStep), that._tvLoadStepNull ? null : Integer.valueOf(that._tvLoadStep), context));
			deltas = AttributeEngine.add(deltas, Engine.instance._regDelayStep.delta(_regDelayStepNull ? null : Integer.valueOf(_regDelayStep), that._regDelayStepNull ? null : Integer.valueOf(that._regDelayStep), context));
			
			deltas = AttributeEngine.add(deltas, Engine.instance._monitoredTVs.delta(_monitoredTVs, that._monitoredTVs, context));
			
		} else {
	
			// With a policy, only the attributes it lists are compared, each using the algorithm
			// the policy gives for that attribute.
			if (classPolicy.containsAttribute(Attributes.queryPeriod)) {
				
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queryPeriod);
				
				deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(_queryPeriod, that._queryPeriod, algorithm, context));
			}
			
			if (classPolicy.containsAttribute(Attributes.tvLoadStep)) {
				
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvLoadStep);
				
				deltas = AttributeEngine.add(deltas, Engine.instance._tvLoadStep.delta(_tvLoadStepNull ? null : Integer.valueOf(_tvLoadStep), that._tvLoadStepNull ? null : Integer.valueOf(that._tvLoadStep), algorithm, context));
			}
			
			if (classPolicy.containsAttribute(Attributes.regDelayStep)) {
				
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regDelayStep);
				
				deltas = AttributeEngine.add(deltas, Engine.instance._regDelayStep.delta(_regDelayStepNull ? null : Integer.valueOf(_regDelayStep), that._regDelayStepNull ? null : Integer.valueOf(that._regDelayStep), algorithm, context));
			}
			
			if (classPolicy.containsAttribute(Attributes.monitoredTVs)) {
				
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.monitoredTVs);
				
				deltas = AttributeEngine.add(deltas, Engine.instance._monitoredTVs.delta(_monitoredTVs, that._monitoredTVs, algorithm, context));
			}
		}
		
		return deltas;
	}
	
	public static enum Attributes implements Versioned {
		
		 /**
		  * These names are matched against class policies. The first two are not fields of this
		  * class.
		  */
		 timeStamp
		,error
		,queryPeriod
		
		,tvLoadStep
		,regDelayStep
		,monitoredTVs;
		
		/**
		 * Every attribute is reported as supported by every Network Manager version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			
			return true;
		}
	}
	
	/**
	 * The class is reported as supported by every version.
	 */
	public boolean isSupportedBy(NMVersion version) {
		
		return true;
	}
	
	public static class Engine extends Reply.Engine {

		/**
		 * Shared singleton; isAbstract and isFinal are both false for this type.
		 */
		public final static Engine instance = new Engine(DbrMonitoringVolId.class, false, false);

		public AttributeEngine<Attributes> _queryPeriod;
		
		public AttributeEngine<Attributes> _tvLoadStep;
		public AttributeEngine<Attributes> _regDelayStep;
		
		public AttributeEngine<Attributes> _monitoredTVs;
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
	
		protected void initialise() {
			
			super.initialise();
			
			// This one set is passed to all four attribute engines, so they all share it.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			
		    TypeEngine defaultEngine = new ClassTypeEngine(QueryPeriod.Engine.instance);
		    Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
		    Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			
			_queryPeriod = new AttributeEngine<Attributes>(Attributes.queryPeriod, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
			// Both int attributes are handled through the TimePeriodEngine typedef, not a plain
			// integer engine.
			defaultEngine = new TypedefTypeEngine(TimePeriodEngine.instance);

		    // Fresh maps are built for each attribute, so contextual entries added for one
		    // attribute never leak into another.
		    contextualEngines = new HashMap<ValidationContext, TypeEngine>();
		    contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			
			_tvLoadStep = new AttributeEngine<Attributes>(Attributes.tvLoadStep, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
			defaultEngine = new TypedefTypeEngine(TimePeriodEngine.instance);

			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			
			_regDelayStep = new AttributeEngine<Attributes>(Attributes.regDelayStep, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
			defaultEngine = new ClassTypeEngine(MonitoredTVList.Engine.instance);

			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
		    contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
		    
			_monitoredTVs = new AttributeEngine<Attributes>(Attributes.monitoredTVs, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		}
		
		public DbrMonitoringVolId create() {

			return new DbrMonitoringVolId();
		}
	}	
}
