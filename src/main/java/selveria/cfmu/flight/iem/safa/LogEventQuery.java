/*
 * Holds one query over log events as five attributes (group, type, alarm private id, alarm level,
 * period) and gives it the exchange-model lifecycle of validation, deep equality, deep copy and
 * delta. Each lifecycle operation walks the five fields in the same order and hands every field to
 * the matching AttributeEngine held by the shared Engine.instance, so the per-attribute type rules
 * live in Engine.initialise rather than in the instance methods. Validation and delta record each
 * visited object or object pair in the context passed in, so a repeated or cyclic visit returns
 * the stored result instead of recursing again. The convenience overloads build a fresh IEM
 * context and fall through to the context-taking versions.
 */
package selveria.cfmu.flight.iem.safa;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DatePeriod;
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

import java.util.List;

/**
 * Instances are mutable holders: the setters store whatever reference they are given, and all deep
 * behaviour is delegated to Engine.instance.
 */
public class LogEventQuery implements ModelClass {
	
	private static final long serialVersionUID = 1L;

	/**
	 * The type id.
	 **/
	public String typeId() {
		return TYPE_ID;
	}
	/**
	 * Returned by both typeId overloads, compared with the other object's typeId in delta, and
	 * used as the key when looking up a ClassDeltaPolicy in deltaAttributes.
	 */
	public static final String TYPE_ID = "flight_safa_LogEventQuery";
	
	/**
	 * All five fields start null and the setters accept null; how a missing value is judged is
	 * left to the attribute engines during validation, equality and delta.
	 */
	private LogEventGroup _group;
	private LogEventType _type;
	private String _alarmPrivateId;
	private AlarmLevel _alarmLevel;
	private DatePeriod _period;
	
	/**
	 * Create a default instance.
	 **/
	public LogEventQuery() {
		super();
	}
	
	
	/**
	 * @see ModelObject#deltaId()
	 */
	public Object deltaId() {
		// The delta identity is the instance itself, so two distinct but equal queries are still
		// distinct for delta bookkeeping.
		return this;
	}
	
	/**
	 * Obtain the type id, which for attribute classes is the same
	 * as the class type.
	 * @param invokerClass Ignored
	 * @return the class type id
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}
	
	/**
	 * @see LogEventQuery#_group
	 **/
	public void setGroup(final LogEventGroup _group) {
		this._group = _group;
	}
	
	/**
	 * @see LogEventQuery#_group
	 **/
	public LogEventGroup getGroup() {
		return this._group;
	}
	
	/**
	 * @see LogEventQuery#_type
	 **/
	public void setType(final LogEventType _type) {
		this._type = _type;
	}
	
	/**
	 * @see LogEventQuery#_type
	 **/
	public LogEventType getType() {
		return this._type;
	}
	
	/**
	 * @see LogEventQuery#_alarmPrivateId
	 **/
	public void setAlarmPrivateId(final String _alarmPrivateId) {
		this._alarmPrivateId = _alarmPrivateId;
	}
	
	/**
	 * @see LogEventQuery#_alarmPrivateId
	 **/
	public String getAlarmPrivateId() {
		return this._alarmPrivateId;
	}
	
	/**
	 * @see LogEventQuery#_alarmLevel
	 **/
	public void setAlarmLevel(final AlarmLevel _alarmLevel) {
		this._alarmLevel = _alarmLevel;
	}
	
	/**
	 * @see LogEventQuery#_alarmLevel
	 **/
	public AlarmLevel getAlarmLevel() {
		return this._alarmLevel;
	}
	
	/**
	 * @see LogEventQuery#_period
	 **/
	public void setPeriod(final DatePeriod _period) {
		this._period = _period;
	}
	
	/**
	 * @see LogEventQuery#_period
	 **/
	public DatePeriod getPeriod() {
		return this._period;
	}
	
	
	// ------------------------------------------------------------ Overridden Object methods

	/**
	 * @see Object#hashCode()
	 */
	public int hashCode() {
		// Every instance hashes to 0, so any two instances that deepEquals reports as equal always
		// share a hash code whatever their field values.
		int code = 0;
		return code;
	}

	
	/**
	 * @see Object#equals(Object)
	 */
	public final boolean equals(final Object o) {
		// Anything that is not a ComplexModelObject is unequal; otherwise deepEquals decides with
		// a fresh IEM EqualsContext, and it in turn rejects any object that is not a
		// LogEventQuery.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}
	

	// ------------------------------------------------------------ Lifecycle methods

	/**
	 * @see ModelClass#validate(String)
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	/**
	 * The role-only overloads validate against CURRENT_VERSION using a newly built IEM
	 * ValidateContext with ValidationContext.DEFAULT, so each such call starts from its own
	 * context.
	 */
	public final ClassTypeValidationError validate(final String role) {
		return validate(role, CURRENT_VERSION);
	}
	public final ClassTypeValidationError validate(final String role, final NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role),
				version);
	}
	
	
	/**
	 * @see ModelObject#validate(ValidateContext)
	 */
	public ClassTypeValidationError validate(final ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}
	
	
	/**
	 * @see ModelObject#delta(ModelObject)
	 */
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	
	public LogEventQuery copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	
	/**
	 * @see ComplexModelObject#deepEquals(ComplexModelObject, EqualsContext)
	 */
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		
		// The same reference is equal at once; otherwise the fields are compared in declaration
		// order and the && chain stops at the first field whose engine reports a difference.
		boolean equals = (this == o);
		if (!equals && o instanceof LogEventQuery) {
			final LogEventQuery that = (LogEventQuery) o;
			equals = Engine.instance._group.deepEquals(this._group, that._group, context) 
			&& Engine.instance._type.deepEquals(this._type, that._type, context) 
			&& Engine.instance._alarmPrivateId.deepEquals(this._alarmPrivateId, that._alarmPrivateId, context) 
			&& Engine.instance._alarmLevel.deepEquals(this._alarmLevel, that._alarmLevel, context) 
			&& Engine.instance._period.deepEquals(this._period, that._period, context);
		}
		return equals;
	}
	
	
	/**
	 * @see ModelObject#validate(ValidateContext, NMVersion)
	 */
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {

		ClassTypeValidationError error = null;

		// A revisit within the same context returns whatever error was stored on the first visit,
		// so each object is validated at most once per context and cycles end.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else {
			// Marking as visited before validating the attributes means that a re-entry through a
			// nested attribute takes the first branch rather than recursing back into this method.
			context.setVisited(this);

			// Validate this object
			error = validateClass(context, version);

			// Store returned error object as visited details
			context.setVisitedDetails(this, error);
		}
		return error;
	}


	/**
	 * Validate just this class, not its complex attributes.
	 */
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		// The class-level error is created only when isSupportedBy rejects the version;
		// ClassTypeEngine.add then merges it with the attribute errors under TYPE_ID to form the
		// result.
		ClassTypeValidationError error = null;
		
		// Check this type against the version passed in
		if (!this.isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		final String emElementErrorsStr[] = null;

		final java.util.Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(TYPE_ID, error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}


	/**
	 * Validate each attribute of this class.
	 */
	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		// The list starts null and is threaded through AttributeEngine.add once per attribute,
		// each call returning the list to use for the next one.
		List<AttributeValidationError> errors = null;
		
		errors = AttributeEngine.add(errors, Engine.instance._group.validate(this._group, context, version)); 
		errors = AttributeEngine.add(errors, Engine.instance._type.validate(this._type, context, version)); 
		errors = AttributeEngine.add(errors, Engine.instance._alarmPrivateId.validate(this._alarmPrivateId, context, version)); 
		errors = AttributeEngine.add(errors, Engine.instance._alarmLevel.validate(this._alarmLevel, context, version)); 
		errors = AttributeEngine.add(errors, Engine.instance._period.validate(this._period, context, version));
		
		return errors;
	}


	/**
	 * @see ComplexModelObject#deepCopy(CopyContext)
	 */
	public LogEventQuery deepCopy(final CopyContext context) {
		// Builds an empty instance and fills it field by field, so a copy of a query with only
		// period set has only period set.
		final LogEventQuery copy = new LogEventQuery();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	
	/**
	 * Copy all attributes into a provided instance.
	 *
	 * @param copy a non-null instance to copy into.
	 *        The instance's attributes will be set to the deep-copied
	 *        values of their respective counterparts in this instance.
	 * @param context context information that doesn't affect delta.
	 */
	protected void deepCopyAttributes(final LogEventQuery copy, final CopyContext context) {
		// Each cast assumes the attribute engine's deepCopy returns a value of the field's own
		// type, as configured for that attribute in Engine.initialise.
		copy._group = (LogEventGroup) Engine.instance._group.deepCopy(this._group, context);
		copy._type = (LogEventType) Engine.instance._type.deepCopy(this._type, context);
		copy._alarmPrivateId = (String) Engine.instance._alarmPrivateId.deepCopy(this._alarmPrivateId, context);
		copy._alarmLevel = (AlarmLevel) Engine.instance._alarmLevel.deepCopy(this._alarmLevel, context);
		copy._period = (DatePeriod) Engine.instance._period.deepCopy(this._period, context);
	}
	
	
	/**
	 * @see ComplexModelObject#delta(ModelObject, DeltaContext)
	 */
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		// The result is null when nothing differs, otherwise a ClassTypeDelta describing a null
		// mismatch, a type mismatch or per-attribute differences, checked in that order.
		ClassTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// Pairs are keyed by identity, so comparing the same two objects again within one context
		// reuses the stored delta instead of recomputing it.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			// A null argument yields only a null delta, with left false for this non-null side and
			// right true for the null argument; no attributes are compared.
			if (o == null) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId())) {
				// When the type ids differ the attributes are not compared; the delta records both
				// type ids, left from this object and right from the argument.
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// The cast relies on the type ids having matched above.
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((LogEventQuery) o, context);
				// A null list means no attribute produced a delta, so delta stays null and the
				// method reports no difference.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();

					// Make sure the type attribute is set
					delta.setTypeId(typeId());

					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null results are stored as visited details.
			if(delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}
	
	
	/**
	 * Compute the deltas of each attribute against the given instance.
	 **/
	protected List<AttributeDelta> deltaAttributes(final LogEventQuery that, final DeltaContext context) {
		
		List<AttributeDelta> deltas = null;
		
		// A policy registered for TYPE_ID in the context switches from comparing every attribute
		// to comparing only the attributes it names.
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		
		// With no policy all five attributes are compared using each engine's default algorithm.
		if (classPolicy == null) {
			// We use the default delta behaviour for every attribute
			deltas = AttributeEngine.add(deltas, Engine.instance._group.delta(this._group, that._group, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._alarmPrivateId.delta(this._alarmPrivateId, that._alarmPrivateId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._alarmLevel.delta(this._alarmLevel, that._alarmLevel, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period, context));
		}
		else {
			// We run a delta process specific to each attribute declared in the policy.
			// group
			if (classPolicy.containsAttribute(Attributes.group)) {
				// Attributes absent from the policy are skipped entirely and can never contribute
				// a delta; for example a policy naming only period yields at most one attribute
				// delta, computed with the algorithm the policy assigns to period.
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.group);
				deltas = AttributeEngine.add(deltas, Engine.instance._group.delta(this._group, that._group, algorithm, context));
			}
			// type
			if (classPolicy.containsAttribute(Attributes.type)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
				deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, algorithm, context));
			}
			// alarmPrivateId
			if (classPolicy.containsAttribute(Attributes.alarmPrivateId)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.alarmPrivateId);
				deltas = AttributeEngine.add(deltas, Engine.instance._alarmPrivateId.delta(this._alarmPrivateId, that._alarmPrivateId, algorithm, context));
			}
			// alarmLevel
			if (classPolicy.containsAttribute(Attributes.alarmLevel)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.alarmLevel);
				deltas = AttributeEngine.add(deltas, Engine.instance._alarmLevel.delta(this._alarmLevel, that._alarmLevel, algorithm, context));
			}
			// period
			if (classPolicy.containsAttribute(Attributes.period)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
				deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period, algorithm, context));
			}
		}
		
		return deltas;
	}
	
	
	// ------------------------------------------------------------ Property info

	/**
	 * @see Versioned#isSupportedBy(NMVersion)
	 */
	public boolean isSupportedBy(NMVersion version) {
		// Reports support for every version passed in.
		boolean supportedBy = true ;
		
		return supportedBy;
	}
	

	/**
	 * Holds one AttributeEngine per field; the instance methods of LogEventQuery reach these
	 * engines only through the static instance below.
	 */
	public static class Engine extends ClassEngine {
		
		/**
		 * Built with isAbstract and isFinal both false.
		 */
		public static final Engine instance = new Engine(LogEventQuery.class, false, false);
		
		/**
		 * These five fields are assigned only in initialise, not in the constructor, so they stay
		 * null until initialise has run.
		 */
		public AttributeEngine<Attributes> _group;
		public AttributeEngine<Attributes> _type;
		public AttributeEngine<Attributes> _alarmPrivateId;
		public AttributeEngine<Attributes> _alarmLevel;
		public AttributeEngine<Attributes> _period;

		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}
		
		/**
		 * Each attribute gets a default type engine chosen by its kind (enum, typedef or class)
		 * plus empty maps for context-specific engines and presence, so no context-specific
		 * behaviour is configured here.
		 */
		protected void initialise() {
			super.initialise();
			
			// This one set is handed to all five attribute engines, so the five share the same
			// affecting-context collection.
			final java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			// group
			final TypeEngine defaultEngine = new EnumTypeEngine(LogEventGroup.Engine.instance);
			final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._group = new AttributeEngine<Attributes>(Attributes.group, true
					, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			// type
			final TypeEngine defaultEngine1 = new EnumTypeEngine(LogEventType.Engine.instance);
			final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._type = new AttributeEngine<Attributes>(Attributes.type, true
					, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
			// alarmPrivateId
			final TypeEngine defaultEngine2 = new TypedefTypeEngine(AlarmPrivateIdEngine.instance);
			final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._alarmPrivateId = new AttributeEngine<Attributes>(Attributes.alarmPrivateId, true
					, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
			// alarmLevel
			final TypeEngine defaultEngine3 = new EnumTypeEngine(AlarmLevel.Engine.instance);
			final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._alarmLevel = new AttributeEngine<Attributes>(Attributes.alarmLevel, true
					, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);
			// period
			final TypeEngine defaultEngine4 = new ClassTypeEngine(DatePeriod.Engine.instance);
			final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			// Period is the only attribute built with false as the second argument; the other four
			// pass true.
			this._period = new AttributeEngine<Attributes>(Attributes.period, false
					, defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts);
		}
		
		/**
		 * Returns a fresh instance with every field null.
		 */
		public LogEventQuery create() {
			return new LogEventQuery();
		}
	}


	/**
	 * The constants name the five attributes and are the keys that deltaAttributes checks in a
	 * ClassDeltaPolicy and that each AttributeEngine is built with.
	 */
	public enum Attributes implements Versioned {
		group,
		type,
		alarmPrivateId,
		alarmLevel,
		period;

		/**
		 * @see Versioned#isSupportedBy(NMVersion)
		 */
		public boolean isSupportedBy(final NMVersion version) {
			// Every attribute reports support for every version.
			boolean supportedBy = true;

			return supportedBy;
		}
	}
}
