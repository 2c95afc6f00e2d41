/*
 * Models a reply that carries a measure identifier, a set of traffic-volume set ids, a last-update
 * time, situation changes and count changes, and gives it deep equality, validation, deep copying
 * and delta computation. Each of these first runs the Reply superclass's version for the inherited
 * attributes, then hands each of the five own fields to its AttributeEngine in the singleton
 * Engine.instance. validate and delta record their results in the supplied context, keyed by this
 * object or by the compared pair, so shared or cyclic object graphs are processed once. The
 * attribute engine fields are assigned only in Engine.initialise, so they stay null until it has
 * run.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbrRetrieveNetworkImpactAssesment extends Reply {
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_atfcm_DbrRetrieveNetworkImpactAssesment";

	

	public String typeId() { return TYPE_ID; }
	/**
	 * The object itself serves as its delta key, so delta bookkeeping goes by this instance rather
	 * than by any field value.
	 */
	public Object deltaId() { return this; }
	/**
	 * Reports TYPE_ID both when asked from this class and when asked from its direct superclass
	 * (Reply); for example, invokerClass Reply.class yields TYPE_ID, while any other class is
	 * answered by Reply's own lookup.
	 */
	public String typeId(Class<?> invokerClass)
	{
		if (invokerClass == DbrRetrieveNetworkImpactAssesment.class)
			return TYPE_ID;
		else if (invokerClass == DbrRetrieveNetworkImpactAssesment.class.getSuperclass())
			return TYPE_ID;
		else
			return super.typeId(invokerClass);
	}

	private MeasureTypeAndId _measureId;
	/**
	 * Elements are checked as traffic-volume set ids by the typedef engine built in initialise;
	 * the setter and getter pass the array reference through, so changing the returned array
	 * changes this object.
	 */
	private String[] _tvSets;
	private DateTime _lastUpdate;
	private DeltaAtfcmSituation _atfcmSituationChanges;
	private NetworkImpactCountsChanges _countsChanges;

	public void setMeasureId(MeasureTypeAndId _measureId)
	{
		this._measureId = _measureId;
	}

	public MeasureTypeAndId getMeasureId()
	{
		return _measureId;
	}

	public void setTvSets(String[] _tvSets)
	{
		this._tvSets = _tvSets;
	}

	public String[] getTvSets()
	{
		return _tvSets;
	}

	public void setLastUpdate(DateTime _lastUpdate)
	{
		this._lastUpdate = _lastUpdate;
	}

	public DateTime getLastUpdate()
	{
		return _lastUpdate;
	}

	public void setAtfcmSituationChanges(DeltaAtfcmSituation _atfcmSituationChanges)
	{
		this._atfcmSituationChanges = _atfcmSituationChanges;
	}

	public DeltaAtfcmSituation getAtfcmSituationChanges()
	{
		return _atfcmSituationChanges;
	}

	public void setCountsChanges(NetworkImpactCountsChanges _countsChanges)
	{
		this._countsChanges = _countsChanges;
	}

	public NetworkImpactCountsChanges getCountsChanges()
	{
		return _countsChanges;
	}

	/**
	 * Lists the inherited timeStamp and error attributes along with the five declared here;
	 * deltaAttributes uses these constants as keys into a ClassDeltaPolicy, and every constant
	 * reports support for any NMVersion.
	 */
	public enum Attributes implements Versioned
	{
		timeStamp,
		error,
		measureId,
		tvSets,
		lastUpdate,
		atfcmSituationChanges,
		countsChanges;

		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	/**
	 * Only the superclass hash is used, so two replies that differ only in the five fields
	 * declared here get the same hash code.
	 */
	public int hashCode()
	{
		int code = super.hashCode();
		return code;
	}

	/**
	 * Starts a fresh IEM copy context, so nothing is shared with any copy operation already in
	 * progress.
	 */
	public DbrRetrieveNetworkImpactAssesment copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// An identical reference returns true at once; otherwise the superclass must match and the
		// object must be this type, or the result stays false.
		boolean equals = this == o;
		if (!equals && super.deepEquals(o, context))
		{
			if (o instanceof DbrRetrieveNetworkImpactAssesment)
			{
				DbrRetrieveNetworkImpactAssesment that = (DbrRetrieveNetworkImpactAssesment)o;
				// Compares field by field in declaration order through each attribute engine, and
				// stops at the first mismatch because of the && chain.
				equals = Engine.instance._measureId.deepEquals(this._measureId, that._measureId, context) &&
						Engine.instance._tvSets.deepEquals(this._tvSets, that._tvSets, context) &&
						Engine.instance._lastUpdate.deepEquals(this._lastUpdate, that._lastUpdate, context) &&
						Engine.instance._atfcmSituationChanges.deepEquals(this._atfcmSituationChanges, that._atfcmSituationChanges, context) &&
						Engine.instance._countsChanges.deepEquals(this._countsChanges, that._countsChanges, context);
			}
		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// A second visit returns the result stored on the first visit instead of validating again.
		if (context.wasVisited(this))
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		else
		{
			// Marked visited before validateClass recurses into the child objects, so a reference
			// cycle leading back here takes the visited branch instead of recursing without end.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		// Merges the superclass's class-level error with this class's attribute errors under
		// TYPE_ID; the element-error and named-error arguments are always null for this type.
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// The list is passed through every add call in turn and may still be null at the end; each
		// attribute engine checks its own field's value.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._measureId.validate(_measureId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._tvSets.validate(_tvSets, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._lastUpdate.validate(_lastUpdate, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._atfcmSituationChanges.validate(_atfcmSituationChanges, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._countsChanges.validate(_countsChanges, context, version));
		return errors;
	}

	public DbrRetrieveNetworkImpactAssesment deepCopy(CopyContext context)
	{
		// The copy starts empty and is filled in place, so deepCopyAttributes subclasses can reuse
		// the same filling step on their own instances.
		DbrRetrieveNetworkImpactAssesment copy = new DbrRetrieveNetworkImpactAssesment();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(DbrRetrieveNetworkImpactAssesment copy, CopyContext context)
	{
		// Inherited attributes are copied first, then each own field is copied through its engine
		// and cast back to its declared type.
		super.deepCopyAttributes(copy, context);
		copy._measureId = (MeasureTypeAndId)Engine.instance._measureId.deepCopy(this._measureId, context);
		copy._tvSets = (String[])Engine.instance._tvSets.deepCopy(this._tvSets, context);
		copy._lastUpdate = (DateTime)Engine.instance._lastUpdate.deepCopy(this._lastUpdate, context);
		copy._atfcmSituationChanges = (DeltaAtfcmSituation)Engine.instance._atfcmSituationChanges.deepCopy(this._atfcmSituationChanges, context);
		copy._countsChanges = (NetworkImpactCountsChanges)Engine.instance._countsChanges.deepCopy(this._countsChanges, context);
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// Memoisation is keyed on the pair (this, o), so comparing the same object with different
		// partners produces separate entries.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		else
		{
			context.setVisited(identityPair);
			// A null other side yields a null-delta whose left is false (this exists) and right is
			// true (other is null); no attributes are compared.
			if (o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()))
			{
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrRetrieveNetworkImpactAssesment)o, context);
				// A null list means no attribute differed, so delta stays null and the method
				// returns null for equal objects.
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are stored, so an equal pair is recomputed if it is reached
			// again in the same context.
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(DbrRetrieveNetworkImpactAssesment that, DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// With no policy registered for TYPE_ID, all five own attributes are compared with their
		// default algorithm; with a policy, only the attributes it contains are compared, each
		// with the algorithm it names. Inherited attributes always go through the superclass call
		// above.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._measureId.delta(this._measureId, that._measureId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._tvSets.delta(this._tvSets, that._tvSets, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(this._lastUpdate, that._lastUpdate, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._atfcmSituationChanges.delta(this._atfcmSituationChanges, that._atfcmSituationChanges, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._countsChanges.delta(this._countsChanges, that._countsChanges, context));
		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.measureId))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.measureId);
				deltas = AttributeEngine.add(deltas, Engine.instance._measureId.delta(this._measureId, that._measureId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.tvSets))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvSets);
				deltas = AttributeEngine.add(deltas, Engine.instance._tvSets.delta(this._tvSets, that._tvSets, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.lastUpdate))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);
				deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(this._lastUpdate, that._lastUpdate, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.atfcmSituationChanges))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.atfcmSituationChanges);
				deltas = AttributeEngine.add(deltas, Engine.instance._atfcmSituationChanges.delta(this._atfcmSituationChanges, that._atfcmSituationChanges, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.countsChanges))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countsChanges);
				deltas = AttributeEngine.add(deltas, Engine.instance._countsChanges.delta(this._countsChanges, that._countsChanges, algorithm, context));
			}
		}
		return deltas;
	}

	public static class Engine extends Reply.Engine
	{
		/**
		 * Created once at class initialisation with isAbstract and isFinal both false; every
		 * instance method in this class reaches its attribute engines through this object.
		 */
		public static final Engine instance = new Engine(DbrRetrieveNetworkImpactAssesment.class, false, false);
		public AttributeEngine<Attributes> _measureId;
		public AttributeEngine<Attributes> _tvSets;
		public AttributeEngine<Attributes> _lastUpdate;
		public AttributeEngine<Attributes> _atfcmSituationChanges;
		public AttributeEngine<Attributes> _countsChanges;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		protected void initialise()
		{
			super.initialise();
			// One empty set of affecting contexts is shared by all five attribute engines, and
			// each attribute gets its own empty maps of contextual engines and contextual
			// optionality, so only the default engine applies.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			// measureId is handled by a union engine over MeasureTypeAndId.
			TypeEngine defaultEngine = new UnionTypeEngine(MeasureTypeAndId.Engine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_measureId = new AttributeEngine<Attributes>(Attributes.measureId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			// tvSets is an array engine with null for both of its first two arguments and every
			// flag false; each element goes through a typedef engine for traffic-volume set ids.
			TypeEngine defaultEngine1 = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance));
			Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
			_tvSets = new AttributeEngine<Attributes>(Attributes.tvSets, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
			// The remaining three attributes use class engines of their own types; the second
			// AttributeEngine argument is false for measureId, tvSets and lastUpdate and true for
			// the two change attributes.
			TypeEngine defaultEngine2 = new ClassTypeEngine(DateTime.Engine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines2 = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<ValidationContext, AttributePresence>();
			_lastUpdate = new AttributeEngine<Attributes>(Attributes.lastUpdate, false, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
			TypeEngine defaultEngine3 = new ClassTypeEngine(DeltaAtfcmSituation.Engine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines3 = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<ValidationContext, AttributePresence>();
			_atfcmSituationChanges = new AttributeEngine<Attributes>(Attributes.atfcmSituationChanges, true, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);
			TypeEngine defaultEngine4 = new ClassTypeEngine(NetworkImpactCountsChanges.Engine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines4 = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<ValidationContext, AttributePresence>();
			_countsChanges = new AttributeEngine<Attributes>(Attributes.countsChanges, true, defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts);
		}

		/**
		 * Returns an instance whose five own fields are all null; nothing is filled in here.
		 */
		public DbrRetrieveNetworkImpactAssesment create()
		{
			return new DbrRetrieveNetworkImpactAssesment();
		}
	}
}
