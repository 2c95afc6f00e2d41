package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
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
 * Represents the data contained in a query of regulation delays.
 */
public class DbrRegulationDelays extends Reply{

	/**
	 * Default Serial Version Unique ID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Type ID for instances of this class.
	 */
	public static final String TYPE_ID = "_atfcm_DbrRegulationDelays";

	/**
	 * @see Identifiable#typeId()
	 */
	public String typeId() {
		// Fixed type id for this reply class; the delta code compares it against the other
		// object's id and uses it as the key for its delta policy.
		return TYPE_ID;
	}
	
	/**
	 * Override of the default deltaId method so that delta id corresponds to the object reference.
	 * 
	 */
	public Object deltaId() {
		// Delta identity is the object reference, so two separate instances with equal content
		// still count as different identities.
		return this;
	}

	/**
	 * @see Identifiable#typeId(Class)
	 */
	public String typeId(final Class<?> invokerClass){
		// Asked on behalf of this class or of its direct superclass, this answers with this
		// class's id; for example, an invoker of Reply.class gets "_atfcm_DbrRegulationDelays".
		// Any other invoker is handed on to the superclass.
		return (invokerClass==DbrRegulationDelays.class||invokerClass==DbrRegulationDelays.class.getSuperclass())?TYPE_ID:super.typeId(invokerClass);

	}

	/**
	 * Data representing the query period for the regulation delays request - see {@link #getQueryPeriod()} and {@link #setQueryPeriod(QueryPeriod)}
	 */
	private QueryPeriod _queryPeriod;

	/**
	 * Sets {@link #_queryPeriod} to the given value - see {@link #_queryPeriod}
	 * @param value - the new value of {@link #_queryPeriod}
	 */
	public void setQueryPeriod(final QueryPeriod value)		{
		_queryPeriod=value;
	}

	/**
	 * Returns the value of {@link #_queryPeriod} - see {@link #_queryPeriod} and {@link #setQueryPeriod(QueryPeriod)}
	 * @return the value of {@link #_queryPeriod}
	 */
	public QueryPeriod getQueryPeriod()		{
		return _queryPeriod;
	}

	/**
	 * The regulation ID of the regulation selected to get the delays calculated.
	 */
	private String _regulationId;

	/**
	 * Sets {@link #_regulationId} to the given value - see {@link #_regulationId}
	 * @param value - the new value of {@link #_regulationId}
	 */
	public void setRegulationId(final String value)		{
		// The value is stored as given, null included; whether it is acceptable is only checked in
		// validate.
		_regulationId=value;
	}

	/**
	 * Returns the value of {@link #_regulationId} - see {@link #_regulationId} and {@link #setRegulationId(String)}
	 * @return the value of {@link #_regulationId}
	 */
	public String getRegulationId()		{
		return _regulationId;
	}

	/**
	 * The delays data returned for all regulations in the period, according to the query.
	 */
	private RegDelaysData _data;

	/**
	 * Sets {@link #_data} to the given value - see {@link #_data}
	 * @param value - the new value of {@link #_data}
	 */
	public void setData(final RegDelaysData value)		{
		_data=value;
	}

	/**
	 * Returns the value of {@link #_data} - see {@link #_data} and {@link #setData(RegDelaysData)}
	 * @return the value of {@link #_data}
	 */
	public RegDelaysData getData()		{
		return _data;
	}

  

	/**
	 * The engine class for the {@link DbrRegulationDelays} class.
	 * 
	 */
	public static class Engine     
    extends Reply.Engine {

		/**
		 * Shared engine that all per-attribute operations below go through; isAbstract and isFinal
		 * are both false for this class.
		 */
		public static final Engine  instance
			= new Engine(DbrRegulationDelays.class, false, false);

		/**
		 * The attributes engine for the {@link DbrRegulationDelays#_queryPeriod} attribute.
		 */
		public AttributeEngine<Attributes> _queryPeriod;

		/**
		 * The attributes engine for the {@link DbrRegulationDelays#_regulationId} attribute.
		 */
		public AttributeEngine<Attributes> _regulationId;

		/**
		 * The attributes engine for the {@link DbrRegulationDelays#_data} attribute.
		 */
		public AttributeEngine<Attributes> _data;


        /**
         * Create a constructor with parameters. This constructor should only be called by the {@link Engine#instance} instance.
         * @param type   The runtime/compiled type of the object whose type engine is being created.
         * @param isAbstract <code>true</code> if the class is defined as being abstract; <code>false</code> otherwise.
         * @param isFinal    <code>true</code> if the class is defined as being final; <code>false</code> otherwise.
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal){
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialise the type engine. This should be called by the constructor of the class.
         */
		protected void initialise() {
			// Inherited attribute engines are set up first, before this class adds its own three.
			super.initialise();   
			  // One set is shared by all three attribute engines below.
			  HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = new ClassTypeEngine(QueryPeriod.Engine.instance);
			// Empty maps give no per-context engine or optionality overrides, so the default
			// engine is always the one used.
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_queryPeriod = new AttributeEngine<Attributes>(Attributes.queryPeriod,
                                                            false,
                                                            defaultEngine,
                                                            contextualEngines,
                                                            contextualOptionality,
                                                            affectingContexts);



  
			// The regulation id is a String, handled through the typedef engine rather than a
			// class engine.
			TypeEngine regulationIdEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
			Map<ValidationContext, TypeEngine> regulationIdContextualEngines = 
        new HashMap<ValidationContext, TypeEngine>();

			Map<ValidationContext, AttributePresence> regulationIdContextualOptionality = 
        new HashMap<ValidationContext, AttributePresence>();

			_regulationId = new AttributeEngine<Attributes>(Attributes.regulationId,
                                                            false,
                                                            regulationIdEngine,
                                                            regulationIdContextualEngines,
                                                            regulationIdContextualOptionality,
                                                            affectingContexts);



  
			// The data attribute is delegated to the RegDelaysData engine.
			TypeEngine dataEngine = new ClassTypeEngine(RegDelaysData.Engine.instance);
			Map<ValidationContext, TypeEngine> dataContextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> dataContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_data = new AttributeEngine<Attributes>(Attributes.data,
                                                            false,
                                                            dataEngine,
                                                            dataContextualEngines,
                                                            dataContextualOptionality,
                                                            affectingContexts);


		}

        /**
         * Returns an instance of the class constructed via the zero-argument constructor.
         * @return an instance of the class constructed via the zero-argument constructor
         */
        public DbrRegulationDelays create(){
          return new DbrRegulationDelays();
        }
        
    }

    
	/**
	 * The enumeration containing all the attributes in this class.
	 * 
	 */
	public enum Attributes
		implements Versioned {
    
    /**
     * The inherited attributes come first and this class's own follow, in the same order as the
     * engines are built.
     */
    timeStamp,
    error,

		queryPeriod,

		regulationId,

		data;

		/**
		 * @see Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
		 */
		public boolean isSupportedBy(NMVersion version) {
			// Every attribute is reported as supported without reading the version, so a null
			// version also gets true.
			return true;
		}
	}

	/**
	 * @see Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
	 */
	public boolean isSupportedBy(NMVersion version) {
		// The version is not read, so the class counts as supported for every version, null
		// included.
		return true;
	}

  
  /**
   * The default zero-argument constructor.
   */
	public DbrRegulationDelays() { }
 
  
  /**
   * Returns the hash code for this object.
   * @return the hash code for this object
   * @see Object#hashCode()
   */
	public int hashCode() {
		// Only the superclass hash is used, so instances that differ only in query period,
		// regulation id or data hash alike.
		int hash = super.hashCode();
		return hash;
	}
  
  
  /**
   * Returns a copy of this object.
   * @return a deep copy of this obejct
   * @see Copyable#copy()
   */
	public DbrRegulationDelays copy() {
		// Each call uses a fresh copy context with the IEM exchange model type.
		return (DbrRegulationDelays)deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Performs a deep equals check between this object and the given other object.
	 * 
	 * @param other the other object to perform a deep equals check against
	 * @param context the context used by this operation 
	 * @return <code>true</code> if the given object and this object are deeply equal; <code>false</code> otherwise
	 * 
	 * @see ComplexModelObject#deepEquals(ComplexModelObject,EqualsContext)
	 */
	public boolean deepEquals(final ComplexModelObject other, final EqualsContext context) {
			// The same reference is equal without comparing any attribute.
			boolean equals = this==other;
			// The superclass check runs before the type check; the cast below happens only after
			// instanceof succeeds.
			if(!equals&&super.deepEquals(other, context)&&other instanceof DbrRegulationDelays) {
                DbrRegulationDelays that = (DbrRegulationDelays)other;
                // The && chain stops at the first attribute that differs, so later attributes are
                // not compared.
                equals = Engine.instance._queryPeriod.deepEquals(this._queryPeriod, that._queryPeriod, context)&&
				         Engine.instance._regulationId.deepEquals(this._regulationId, that._regulationId, context)&&
				         Engine.instance._data.deepEquals(this._data, that._data, context);
			}
			return equals;
	}

  /**
   * Validates this complex object using the given context.
   * @param context the context to use during validation
   * @param version the version of the NM to use during validation
   * @return the validation error of this complex object (if any)
   * @see ComplexModelObject#validate(ValidateContext, NMVersion)
   */
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    		ClassTypeValidationError error = null;
		// A cached result is returned for an object already seen in this context, which also stops
		// cycles from recursing.
		if(context.wasVisited(this)) { 
		    error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
        // The object is marked visited before its own validation, so a reference back to it during
        // that pass finds it visited instead of starting again.
        context.setVisited(this);
        error = validateClass(context, version);
        // The result is cached even when it is null.
        context.setVisitedDetails(this, error);
		}
		return error;  
	}
	
  
  /**
   * The implementation of the validateClass method for this class.
   * @param context the context to use during validation
   * @param version the version of the NM to use during validation
   * @return the class type validation errors
   */
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
  		// Superclass errors are collected first and then merged with this class's attribute
  		// errors.
  		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList=validateAttributes(context, version);
		// No element-level or named validation errors are produced; both are passed on as null.
		String[] emElementErrorsStr=null;		// No implementation
		Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr=null;		// No implementation

		// All errors are gathered under this object's type id.
		error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
                		
		return error; 
	}

   
  /**
   * Validates the attributes of this class instance.
   * @param context the context to use during validation
   * @param version the version of the NM to use during validation
   * @return the validation errors that have occurred within these attributes
   */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
  
    // The list starts as null and is only ever assigned the result of AttributeEngine.add, one
    // attribute at a time.
    List<AttributeValidationError> errors = null;
		errors= AttributeEngine.add(errors, Engine.instance._queryPeriod.validate(_queryPeriod, context, version));
		errors= AttributeEngine.add(errors, Engine.instance._regulationId.validate(_regulationId, context, version));
		errors= AttributeEngine.add(errors, Engine.instance._data.validate(_data, context, version));
    return errors;
  }

	/**
	 * Returns a deep copy of this class.
	 * 
	 * @param context the context used by this operation
	 * @see ComplexModelObject#deepCopy(CopyContext)
	 */
	public DbrRegulationDelays deepCopy(CopyContext context) {
	    // This always builds a DbrRegulationDelays, so a subclass that does not override this
	    // method gets a base-class copy.
	    DbrRegulationDelays copy = new DbrRegulationDelays();
	    deepCopyAttributes(copy,context);
		return copy;
	}

	/**
	 * Performs a deep copy of all the attributes in this class.
	 * 
	 * @param copy the copy of this object being constructed
	 * @param context the context used in the copy of this object
	 * 
	 * @see DbrRegulationDelays#deepCopy(CopyContext)
	 */
	protected void deepCopyAttributes(final DbrRegulationDelays copy, final CopyContext context) {
		// Inherited attributes are copied before this class's own fields.
		super.deepCopyAttributes(copy, context);
		copy._queryPeriod=(QueryPeriod)Engine.instance._queryPeriod.deepCopy(this._queryPeriod, context);
		copy._regulationId=(String)Engine.instance._regulationId.deepCopy(this._regulationId, context);
		copy._data=(RegDelaysData)Engine.instance._data.deepCopy(this._data, context);
	}
 
  /**
   * Returns the difference between this object and the given object.
   * @param that the object to perform the diff against
   * @param context the context to use in the diff operation
   * @see Diffable#delta(Diffable, DeltaContext)
   */
	public ClassTypeDelta delta(final ModelObject that, final DeltaContext context) {
		ClassTypeDelta delta = null;
		// The visited key is the pair of this object and the other one, so the same pair is diffed
		// at most once per context.
		IdentityPair identityPair = new IdentityPair(this, that);
		if(context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			// The pair is marked before any comparison, so a cycle back to it reads the cache
			// instead of recursing.
			context.setVisited(identityPair);
			// When the other side is null, the null delta records left FALSE and right TRUE, and
			// no attribute is compared.
			if (that == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} 
			else if (!typeId().equals(that.typeId())) {
				// Different type ids produce only a type id delta; attributes are not compared
				// across types.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(that.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}	
			else {
				// The cast relies on the type ids having matched in the check above.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrRegulationDelays)that, context);
				// A null list means no attribute differed; delta then stays null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}    
			} 
			// A pair with no differences is marked visited but gets no details stored.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		} 
	return delta;
	}
	 
	/**
	 * Returns the delta attributes between this object and the given object.
	 * @param that the object to perform the attribute deltas against
	 * @param context the delta context to use
	 * @return the deltas between the attributes of this object and the given object
	 */
	protected List<AttributeDelta> deltaAttributes(final DbrRegulationDelays that, final DeltaContext context) {
		// Superclass attribute deltas come first in the list.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// The policy is looked up by this class's TYPE_ID, not by typeId().
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		// Without a policy, every attribute is compared with its default algorithm.
		if (classPolicy==null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(this._queryPeriod, that._queryPeriod, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._regulationId.delta(this._regulationId, that._regulationId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._data.delta(this._data, that._data, context));
		} else {
			TypeDeltaAlgorithm algorithm = null;
			// With a policy, only the attributes it lists are compared, each with its own
			// algorithm; unlisted attributes yield no delta.
			if (classPolicy.containsAttribute(DbrRegulationDelays.Attributes.queryPeriod)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queryPeriod);
				deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(this._queryPeriod, that._queryPeriod, algorithm, context));
			}
			if (classPolicy.containsAttribute(DbrRegulationDelays.Attributes.regulationId)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
				deltas = AttributeEngine.add(deltas, Engine.instance._regulationId.delta(this._regulationId, that._regulationId, algorithm, context));
			}
			if (classPolicy.containsAttribute(DbrRegulationDelays.Attributes.data)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.data);
				deltas = AttributeEngine.add(deltas, Engine.instance._data.delta(this._data, that._data, algorithm, context));
			}
		}
		return deltas;
	}

} //End Class definition
