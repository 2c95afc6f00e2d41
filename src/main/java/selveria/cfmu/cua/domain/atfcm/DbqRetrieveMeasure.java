/*
 * Holds a query for retrieving measures as six attributes: measure ids, query period, two yes/no
 * flags, traffic volume set ids and a measure type. The nested Engine singleton builds one
 * AttributeEngine per attribute, and copy, deep equality, validation and delta each run the
 * superclass step for inherited attributes first, then hand every own attribute to its engine in a
 * fixed order. Validation and delta record visited objects in their context, so an object reached
 * again in a shared or cyclic graph returns the stored result instead of being processed again.
 * The engine fields are assigned only in Engine.initialise, so they stay null until it has run.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * <code>_atfcm_DbqRetrieveMeasure</code> is the class model for the domain based query for retrieving measures.
 */
public class DbqRetrieveMeasure extends Query {

	private static final long serialVersionUID = 1L;

	/** type id of this class */ 
	public static final String TYPE_ID = "_atfcm_DbqRetrieveMeasure";

	/**
	 * Constructs a new <code>DbqRetrieveMeasure</code> type object.
	 */
	public DbqRetrieveMeasure() {
		super();
	}

	// ----------------------------------------------------------------------------
	// Model Object Implementation
	// ----------------------------------------------------------------------------

	public String typeId() {
		// Returns the same id however it is called, unlike the overload below.
		return TYPE_ID;
	}
	
	public Object deltaId() {
		// The object itself serves as its delta identity, so instances are matched by reference,
		// not by value.
		return this;
	}
	
	public String typeId(Class<?> invokerClass) {
		// Answers with this class's id when the invoker is this class or its direct superclass
		// (Query), and defers to the superclass otherwise. For example, Query.class yields
		// "_atfcm_DbqRetrieveMeasure", while any other class gets whatever Query.typeId returns.
		Class<?> current = DbqRetrieveMeasure.class;
		return (invokerClass == current ||
		        invokerClass == current.getSuperclass())
		       ? TYPE_ID : super.typeId(invokerClass);
	}
	
	/**
	 * Enumeration of this classes attributes.
	 */
	public enum Attributes implements Versioned {
		
		/**
		 * These constants name the attribute engines and are the keys a ClassDeltaPolicy is asked
		 * about in deltaAttributes.
		 */
		measureIds,
		queryPeriod,
		onlyActiveRegulations,
		includeProposalMeasures,
		tvSets,
		type
		;

		// ----------------------------------------------------------------------------
		// Versioned Implementation
		// ----------------------------------------------------------------------------

		/**
		 * Boolean indicating whether or not the attribute is supported by the version.<br>
		 * If <code>true</code>, the attribute is available for the version,
		 * otherwise (<code>false</code>), it isn't.
		 * 
		 * @param version Version number assigned to the attribute.
		 */
		public boolean isSupportedBy(NMVersion version) {
			// Every attribute is reported as supported by every version, so no version filtering
			// takes place.
			return true;
		}
		
	}
			
	// ----------------------------------------------------------------------------
	// Property measureIds
	// ----------------------------------------------------------------------------

	private MeasureTypeAndId[] _measureIds;
	
	/**
	 * Set the measure ids to query for.<br>
	 * @param measureIds new value for property measureIds
	 */
	public void setMeasureIds(MeasureTypeAndId[] measureIds) {
		// Stores the caller's array reference as is, so later changes to that array show through
		// this object.
		_measureIds = measureIds;
	}
	
	/** 
	 * Get the measure ids to query for.<br>
	 *  
	 * @return the measure ids to query for
	 */
	public MeasureTypeAndId[] getMeasureIds() {
		// Returns the stored array itself, not a copy.
		return _measureIds;
	}

	// ----------------------------------------------------------------------------
	// Property queryPeriod
	// ----------------------------------------------------------------------------

	private QueryPeriod _queryPeriod;
	
	/**
	 * Set the period to query for.
	 * @param queryPeriod new value for property queryPeriod
	 */
	public void setQueryPeriod(QueryPeriod queryPeriod) {
		_queryPeriod = queryPeriod;
	}
	
	/** 
	 * Get the period to query for.
	 *  
	 * @return the period to query for
	 */
	public QueryPeriod getQueryPeriod() {
		return _queryPeriod;
	}
	// ----------------------------------------------------------------------------
	// Property onlyActiveRegulations
	// ----------------------------------------------------------------------------

	private StatusYesNo _onlyActiveRegulations;
	
	/**
	 * Set whether only active regulations or all regulations shall be queried.<br>
	 * @param onlyActiveRegulations new value for property onlyActiveRegulations
	 */
	public void setOnlyActiveRegulations(StatusYesNo onlyActiveRegulations) {
		_onlyActiveRegulations = onlyActiveRegulations;
	}
	
	/** 
	 * Get whether only active regulations or all regulations shall be queried.<br>
	 *  
	 * @return only active regulations or all regulations shall be queried
	 */
	public StatusYesNo getOnlyActiveRegulations() {
		return _onlyActiveRegulations;
	}


	// ----------------------------------------------------------------------------
	// Property includeProposalMeasures
	// ----------------------------------------------------------------------------

	private StatusYesNo _includeProposalMeasures;
	
	/**
	 * Set whether only applied measures or all measures shall be queried (including proposal measures).<br>
	 * @param includeProposalMeasures new value for property includeProposalMeasures
	 */
	public void setIncludeProposalMeasures(StatusYesNo includeProposalMeasures) {
		_includeProposalMeasures = includeProposalMeasures;
	}
	
	/** 
	 * 	Get whether only applied measures or all measures shall be queried (including proposal measures).<br>
	 *  
	 * @return only applied measures or all measures shall be queried (including proposal measures)
	 */
	public StatusYesNo getIncludeProposalMeasures() {
		return _includeProposalMeasures;
	}
	
	// ----------------------------------------------------------------------------
	// Property tvSets
	// ----------------------------------------------------------------------------

	private String[] _tvSets;
	
	/**
	 * Set the tv set ids to query for.
	 * @param tvSets new value for property tvSets
	 */
	public void setTvSets(String[] tvSets) {
		// Stores the array reference directly; the caller and this object share it afterwards.
		_tvSets = tvSets;
	}
	
	/** 
	 * Get the tvSets to query for.
	 *  
	 * @return the tvSets to query for
	 */
	public String[] getTvSets() {
		return _tvSets;
	}
	
	// ----------------------------------------------------------------------------
	// Property type
	// ----------------------------------------------------------------------------

	private MeasureType _type;
	
	public void setType(MeasureType newValue) {
		_type = newValue;
	}
	
	public MeasureType getType() {
		return _type;
	}
		
	// ----------------------------------------------------------------------------
	// class Object Implementation
	// ----------------------------------------------------------------------------

	public int hashCode() {
		// Only the superclass hash is used, so instances that differ in these six attributes alone
		// share a hash code.
		int code = super.hashCode();
		return code;
	}

	// ----------------------------------------------------------------------------
	// ComplexModelObject Implementation
	// ----------------------------------------------------------------------------

	public DbqRetrieveMeasure copy() {
		// Each call starts a fresh IEM copy context, so no visited state carries over between
		// separate copies.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Identical references are equal at once. Otherwise the superclass must agree and the
		// other object must be of this type, and the && chain stops at the first attribute that
		// differs.
		boolean equals = (this == o);
		if (!equals && super.deepEquals(o, context) && o instanceof DbqRetrieveMeasure) {
			DbqRetrieveMeasure that = (DbqRetrieveMeasure) o;
			equals = Engine.instance._measureIds.deepEquals(_measureIds, that._measureIds, context);
			equals = equals && Engine.instance._queryPeriod.deepEquals(_queryPeriod, that._queryPeriod, context);
			equals = equals && Engine.instance._onlyActiveRegulations.deepEquals(_onlyActiveRegulations, that._onlyActiveRegulations, context);
			equals = equals && Engine.instance._includeProposalMeasures.deepEquals(_includeProposalMeasures, that._includeProposalMeasures, context);
			equals = equals && Engine.instance._tvSets.deepEquals(_tvSets, that._tvSets, context);
			equals = equals && Engine.instance._type.deepEquals(_type, that._type, context);			
		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// A revisited object returns its stored error. setVisited comes before validateClass, so
		// reaching this object again while it is being validated does not start validation over.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = super.validateClass(context, version);
		// Inherited errors come from the superclass, attribute errors from the six engines, and
		// both are merged by ClassTypeEngine.add.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		
		// This class contributes no element-level or keyed validation errors, so both are passed
		// as null.
		String[] emElementErrorsStr = null;
		Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, 
				attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Method to validate all attributes of the class.
	 * @param context context
	 * @param version version to validate against
	 * @return validation errors
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// The list is threaded through AttributeEngine.add, and its return value replaces the list
		// after each attribute.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._measureIds.validate(_measureIds, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._queryPeriod.validate(_queryPeriod, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._onlyActiveRegulations.validate(_onlyActiveRegulations, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._includeProposalMeasures.validate(_includeProposalMeasures, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._tvSets.validate(_tvSets, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
		return errors;
	}

	public DbqRetrieveMeasure deepCopy(CopyContext context) {
		// The engine supplies a blank instance, and the attribute copy then fills both inherited
		// and own state.
		DbqRetrieveMeasure copy = Engine.instance.create();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	/** Method to copy all attributes of the class.
	 * 
	 * @param thatInstance  instance to be copied to
	 * @param context context of the copy operation
	 */
	protected void deepCopyAttributes(DbqRetrieveMeasure thatInstance, CopyContext context) {
		// Inherited attributes are copied before the ones declared here.
		super.deepCopyAttributes(thatInstance, context);
		// Each engine returns its copy untyped, so a cast to the field's type is needed.
		thatInstance._measureIds = (MeasureTypeAndId[]) Engine.instance._measureIds.deepCopy(_measureIds, context);
		thatInstance._queryPeriod = (QueryPeriod) Engine.instance._queryPeriod.deepCopy(_queryPeriod, context);
		thatInstance._onlyActiveRegulations = (StatusYesNo) Engine.instance._onlyActiveRegulations.deepCopy(_onlyActiveRegulations, context);
		thatInstance._includeProposalMeasures = (StatusYesNo) Engine.instance._includeProposalMeasures.deepCopy(_includeProposalMeasures, context);
		thatInstance._tvSets = (String[]) Engine.instance._tvSets.deepCopy(_tvSets, context);
		thatInstance._type = (MeasureType) Engine.instance._type.deepCopy(_type, context);		
	}
		
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The pair of this object and the other one is the visited key, so comparing the same two
		// objects again reuses the first delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A missing other side gives only a null delta with left FALSE and right TRUE, and no
			// attributes are compared.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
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
				// For the same type, a null attribute list means no difference, and delta then
				// stays null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqRetrieveMeasure)o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					// The list is copied into an array of exactly its size, because the delta
					// stores its attribute deltas as an array.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			
			// Only a found difference is stored, so a pair with no difference is marked visited
			// but has no stored detail.
			if (delta != null) {
			    context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(DbqRetrieveMeasure that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// With no policy registered for this type id, all six attributes are compared with their
		// default algorithm. With a policy, only the attributes it lists are compared, each with
		// its own algorithm. For example, a policy listing only queryPeriod yields at most a
		// queryPeriod delta, and the other five are skipped.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._measureIds.delta(_measureIds, that._measureIds, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(_queryPeriod, that._queryPeriod, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._onlyActiveRegulations.delta(_onlyActiveRegulations, that._onlyActiveRegulations, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._includeProposalMeasures.delta(_includeProposalMeasures, that._includeProposalMeasures, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._tvSets.delta(_tvSets, that._tvSets, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
			
		} else {
			
			if (classPolicy.containsAttribute(Attributes.measureIds)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.measureIds);
				deltas = AttributeEngine.add(deltas, Engine.instance._measureIds.delta(_measureIds, that._measureIds, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.queryPeriod)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queryPeriod);
				deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(_queryPeriod, that._queryPeriod, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.onlyActiveRegulations)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.onlyActiveRegulations);
				deltas = AttributeEngine.add(deltas, Engine.instance._onlyActiveRegulations.delta(_onlyActiveRegulations, that._onlyActiveRegulations, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.includeProposalMeasures)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.includeProposalMeasures);
				deltas = AttributeEngine.add(deltas, Engine.instance._includeProposalMeasures.delta(_includeProposalMeasures, that._includeProposalMeasures, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.tvSets)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvSets);
				deltas = AttributeEngine.add(deltas, Engine.instance._tvSets.delta(_tvSets, that._tvSets, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.type)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
				deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
			}			
		}
		return deltas;
	}

	/**
	 * The class as a whole is reported as supported by every version.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	// ----------------------------------------------------------------------------
	// Engine Implementation
	// ----------------------------------------------------------------------------

	public static class Engine extends Query.Engine {
		
		/**
		 * Created once when the class loads; the false, false arguments mark the type as neither
		 * abstract nor final.
		 */
		public static final Engine instance = new Engine(DbqRetrieveMeasure.class, false, false);
		
		//Type Engines for the properties
		public AttributeEngine<Attributes> _measureIds;
		/**
		 * Each field pairs one attribute with its type engine and is assigned in initialise, so it
		 * is null before that runs.
		 */
		public AttributeEngine<Attributes> _queryPeriod;
		public AttributeEngine<Attributes> _onlyActiveRegulations;
		public AttributeEngine<Attributes> _includeProposalMeasures;
		public AttributeEngine<Attributes> _tvSets;
		public AttributeEngine<Attributes> _type;
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
		
		protected void initialise() {
			// The superclass engines for the inherited attributes are set up first.
			super.initialise();
			
			TypeEngine defaultEngine = null;
			// one set of affecting contexts shared by all attributes
			HashSet<ValidationContext> the_Contexts = new HashSet<ValidationContext>();
			// The same context set is handed to all six attribute engines, while each attribute
			// below gets its own new, empty maps of contextual engines and presence.
			Map<ValidationContext,TypeEngine> contextualEngines = null;
			Map<ValidationContext,AttributePresence> contextualOptionality = null;

			// measureIds
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
												new UnionTypeEngine(MeasureTypeAndId.Engine.instance));			
			// measureIds uses an array engine whose elements go through a union engine over
			// MeasureTypeAndId.
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_measureIds = new AttributeEngine<Attributes>(Attributes.measureIds, false, defaultEngine, 
					contextualEngines, contextualOptionality, the_Contexts);
			// queryPeriod
			defaultEngine = new ClassTypeEngine(QueryPeriod.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_queryPeriod = new AttributeEngine<Attributes>(Attributes.queryPeriod, false, defaultEngine, 
					contextualEngines, contextualOptionality, the_Contexts);
			// onlyActiveRegulations
			defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_onlyActiveRegulations = new AttributeEngine<Attributes>(Attributes.onlyActiveRegulations, false, defaultEngine, 
					contextualEngines, contextualOptionality, the_Contexts);
			// includeProposalMeasures
			defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_includeProposalMeasures = new AttributeEngine<Attributes>(Attributes.includeProposalMeasures, false, defaultEngine, 
					contextualEngines, contextualOptionality, the_Contexts);
			// tvSets
			defaultEngine = new ArrayTypeEngine(null, 20, false, true, false, false,
												new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance));			
			// tvSets uses an array engine built with 20 and true where measureIds passes null and
			// false, and its elements go through a typedef engine on TrafficVolumeSetIdEngine.
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_tvSets = new AttributeEngine<Attributes>(Attributes.tvSets, false, defaultEngine, 
					contextualEngines, contextualOptionality, the_Contexts);
			// type
			defaultEngine = new EnumTypeEngine(MeasureType.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			// Of the six attribute engines, only this one is built with true as its second
			// argument; the other five pass false.
			_type = new AttributeEngine<Attributes>(Attributes.type, true, defaultEngine, 
					contextualEngines, contextualOptionality, the_Contexts);			
		}
		
		public DbqRetrieveMeasure create() {
			// Returns a new instance with every own attribute null, which deepCopy then fills.
			return new DbqRetrieveMeasure();
		}
	}
}
