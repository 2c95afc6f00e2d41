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
 * Represents a query reply of reroute monitoring data.
 */
public class DbrRerouteMonitoring extends Reply{

	/**
	 * Default Serial Version Unique ID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Type ID for instances of this class.
	 */
	public static final String TYPE_ID = "_atfcm_DbrRerouteMonitoring";

	/**
	 * @see Identifiable#typeId()
	 */
	public String typeId() {
		// Fixed type id; it is compared against the other object's id in delta and used as the key
		// for the delta policy.
		return TYPE_ID;
	}
	
	/**
	 * Override of the default deltaId method so that delta id corresponds to the object reference.
	 * 
	 */
	public Object deltaId() {
		// Delta identity is the object reference, so two separate instances with equal content
		// count as different.
		return this;
	}

	/**
	 * @see Identifiable#typeId(Class)
	 */
	public String typeId(final Class<?> invokerClass){
		// An invoker of this class or of Reply.class gets "_atfcm_DbrRerouteMonitoring"; any other
		// invoker is handed to the superclass.
		return (invokerClass==DbrRerouteMonitoring.class||invokerClass==DbrRerouteMonitoring.class.getSuperclass())?TYPE_ID:super.typeId(invokerClass);

	}

	/**
	 * Data representing the query period for the reroute monitoring request - see {@link #getQueryPeriod()} and {@link #setQueryPeriod(QueryPeriod)}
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
	 * The queried reroutings for this response.
	 */
	private QueriedRerouting[] _queriedReroutings;

	/**
	 * Sets {@link #_queriedReroutings} to the given value - see {@link #_queriedReroutings}
	 * @param value - the new value of {@link #_queriedReroutings}
	 */
	public void setQueriedReroutings(final QueriedRerouting[] value)		{
		// The array reference is stored without copying, so later changes to the caller's array
		// show up here.
		_queriedReroutings=value;
	}

	/**
	 * Returns the value of {@link #_queriedReroutings} - see {@link #_queriedReroutings} and {@link #setQueriedReroutings(selveria.cfmu.cua.domain.atfcm.QueriedRerouting[])}
	 * @return the value of {@link #_queriedReroutings}
	 */
	public QueriedRerouting[] getQueriedReroutings()		{
		return _queriedReroutings;
	}

    

	/**
	 * The engine class for the {@link DbrRerouteMonitoring} class.
	 * 
	 */
	public static class Engine     
    extends Reply.Engine {

		/**
		 * Shared engine used for every per-attribute operation; it is built as neither abstract
		 * nor final.
		 */
		public static final Engine  instance
			= new Engine(DbrRerouteMonitoring.class, false, false);

		/**
		 * The attributes engine for the {@link DbrRerouteMonitoring#_queryPeriod} attribute.
		 */
		public AttributeEngine<Attributes> _queryPeriod;

		/**
		 * The attributes engine for the {@link DbrRerouteMonitoring#_queriedReroutings} attribute.
		 */
		public AttributeEngine<Attributes> _queriedReroutings;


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
			// Inherited attribute engines are initialised before this class's two.
			super.initialise();   
			  // Both attribute engines share this one set.
			  HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = new ClassTypeEngine(QueryPeriod.Engine.instance);
			// Empty maps mean there are no per-context overrides, so the default engine always
			// applies.
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_queryPeriod = new AttributeEngine<Attributes>(Attributes.queryPeriod,
                                                            false,
                                                            defaultEngine,
                                                            contextualEngines,
                                                            contextualOptionality,
                                                            affectingContexts);



  
			// Each array element is handled by the QueriedRerouting class engine.
			TypeEngine queriedReroutingsEngine = new ArrayTypeEngine(null,
			                      null,
			                      false, false, false, false, new ClassTypeEngine(QueriedRerouting.Engine.instance));
			Map<ValidationContext, TypeEngine> queriedReroutingsContextualEngines = 
        new HashMap<ValidationContext, TypeEngine>();

			Map<ValidationContext, AttributePresence> queriedReroutingsContextualOptionality = 
        new HashMap<ValidationContext, AttributePresence>();

			_queriedReroutings = new AttributeEngine<Attributes>(Attributes.queriedReroutings,
                                                            false,
                                                            queriedReroutingsEngine,
                                                            queriedReroutingsContextualEngines,
                                                            queriedReroutingsContextualOptionality,
                                                            affectingContexts);


		}

        /**
         * Returns an instance of the class constructed via the zero-argument constructor.
         * @return an instance of the class constructed via the zero-argument constructor
         */
        public DbrRerouteMonitoring create(){
          return new DbrRerouteMonitoring();
        }
        
    }

    
	/**
	 * The enumeration containing all the attributes in this class.
	 * 
	 */
	public enum Attributes
		implements Versioned {
    
    /**
     * Inherited attributes are listed first, then this class's own, in the same order as the
     * engines are built.
     */
    timeStamp,
    error,

		queryPeriod,

		queriedReroutings;

		/**
		 * @see Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
		 */
		public boolean isSupportedBy(NMVersion version) {
			// The version is never read, so every attribute is supported, including for a null
			// version.
			return true;
		}
	}

	/**
	 * @see Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
	 */
	public boolean isSupportedBy(NMVersion version) {
		// The class counts as supported for every version without reading it.
		return true;
	}

  
  /**
   * The default zero-argument constructor.
   */
	public DbrRerouteMonitoring() { }
 
  
  /**
   * Returns the hash code for this object.
   * @return the hash code for this object
   * @see Object#hashCode()
   */
	public int hashCode() {
		// Only the superclass hash is used; the query period and reroutings do not affect it.
		int hash = super.hashCode();
		return hash;
	}
  
  
  /**
   * Returns a copy of this object.
   * @return a deep copy of this obejct
   * @see Copyable#copy()
   */
	public DbrRerouteMonitoring copy() {
		// Every copy starts a fresh IEM copy context.
		return (DbrRerouteMonitoring)deepCopy(new CopyContext(ExchangeModelType.IEM));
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
			// The same reference is equal at once.
			boolean equals = this==other;
			// The superclass comparison runs before the instanceof check that guards the cast.
			if(!equals&&super.deepEquals(other, context)&&other instanceof DbrRerouteMonitoring) {
                DbrRerouteMonitoring that = (DbrRerouteMonitoring)other;
                // Comparison stops at the first differing attribute.
                equals = Engine.instance._queryPeriod.deepEquals(this._queryPeriod, that._queryPeriod, context)&&
				         Engine.instance._queriedReroutings.deepEquals(this._queriedReroutings, that._queriedReroutings, context);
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
		// An already visited object returns its cached result, which also ends cycles.
		if(context.wasVisited(this)) { 
		    error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
        // The object is marked before its validation runs, so a reference back to it does not
        // validate it again.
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
  		// Superclass errors are merged with the attribute errors under this type id.
  		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList=validateAttributes(context, version);
		// No element-level or named errors exist for this class; both are passed as null.
		String[] emElementErrorsStr=null;		// No implementation
		Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr=null;		// No implementation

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
  
    // The list starts null and grows only through AttributeEngine.add.
    List<AttributeValidationError> errors = null;
		errors= AttributeEngine.add(errors, Engine.instance._queryPeriod.validate(_queryPeriod, context, version));
		errors= AttributeEngine.add(errors, Engine.instance._queriedReroutings.validate(_queriedReroutings, context, version));
    return errors;
  }

	/**
	 * Returns a deep copy of this class.
	 * 
	 * @param context the context used by this operation
	 * @see ComplexModelObject#deepCopy(CopyContext)
	 */
	public DbrRerouteMonitoring deepCopy(CopyContext context) {
	    // This always creates a DbrRerouteMonitoring, so subclasses need their own override to
	    // keep their type.
	    DbrRerouteMonitoring copy = new DbrRerouteMonitoring();
	    deepCopyAttributes(copy,context);
		return copy;
	}

	/**
	 * Performs a deep copy of all the attributes in this class.
	 * 
	 * @param copy the copy of this object being constructed
	 * @param context the context used in the copy of this object
	 * 
	 * @see DbrRerouteMonitoring#deepCopy(CopyContext)
	 */
	protected void deepCopyAttributes(final DbrRerouteMonitoring copy, final CopyContext context) {
		// Inherited attributes are copied first; the array goes through its engine, not a plain
		// reference copy.
		super.deepCopyAttributes(copy, context);
		copy._queryPeriod=(QueryPeriod)Engine.instance._queryPeriod.deepCopy(this._queryPeriod, context);
		copy._queriedReroutings=(QueriedRerouting[])Engine.instance._queriedReroutings.deepCopy(this._queriedReroutings, context);
	}
 
  /**
   * Returns the difference between this object and the given object.
   * @param that the object to perform the diff against
   * @param context the context to use in the diff operation
   * @see Diffable#delta(Diffable, DeltaContext)
   */
	public ClassTypeDelta delta(final ModelObject that, final DeltaContext context) {
		ClassTypeDelta delta = null;
		// The pair of objects keys the visited cache, so each pair is diffed at most once per
		// context.
		IdentityPair identityPair = new IdentityPair(this, that);
		if(context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			// The pair is marked before the comparison, so cycles hit the cache.
			context.setVisited(identityPair);
			// A null other side gives a null delta of left FALSE and right TRUE.
			if (that == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} 
			else if (!typeId().equals(that.typeId())) {
				// A type id mismatch records only the two ids.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(that.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}	
			else {
				// The cast depends on the type ids having matched above.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrRerouteMonitoring)that, context);
				// A null list means no differences, so delta stays null and is not cached.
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
	 * Returns the delta attributes between this object and the given object.
	 * @param that the object to perform the attribute deltas against
	 * @param context the delta context to use
	 * @return the deltas between the attributes of this object and the given object
	 */
	protected List<AttributeDelta> deltaAttributes(final DbrRerouteMonitoring that, final DeltaContext context) {
		// The superclass deltas lead the list.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// The policy is keyed by this class's TYPE_ID.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		// With no policy, both attributes are compared with their default algorithms.
		if (classPolicy==null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(this._queryPeriod, that._queryPeriod, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._queriedReroutings.delta(this._queriedReroutings, that._queriedReroutings, context));
		} else {
			TypeDeltaAlgorithm algorithm = null;
			// With a policy, only the listed attributes are compared, each with its configured
			// algorithm.
			if (classPolicy.containsAttribute(DbrRerouteMonitoring.Attributes.queryPeriod)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queryPeriod);
				deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(this._queryPeriod, that._queryPeriod, algorithm, context));
			}
			if (classPolicy.containsAttribute(DbrRerouteMonitoring.Attributes.queriedReroutings)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queriedReroutings);
				deltas = AttributeEngine.add(deltas, Engine.instance._queriedReroutings.delta(this._queriedReroutings, that._queriedReroutings, algorithm, context));
			}
		}
		return deltas;
	}

} //End Class definition
