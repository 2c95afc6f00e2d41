/*
 * SearchResult is a model class whose only data is a list of SearchHit objects. Equality,
 * validation, deep copy and delta all work on that list, and each hands the work to the shared
 * Engine.instance, whose _results attribute engine is built in Engine.initialise. Validation and
 * delta record each object, or each pair of objects, in the caller's context as visited. A second
 * visit then reuses the stored result instead of walking the object graph again, which also stops
 * reference cycles from recursing without end. The no-context overloads create a fresh IEM
 * context, so each call starts with an empty visited set.
 */
package selveria.cfmu.search.iem;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SearchResult 
       implements ModelClass
                 {
    /**
	 * Format required for serialising stream
	 */
	private static final long serialVersionUID = 1L;
	/** The identifier for this class */
    public static final String TYPE_ID = "search_SearchResult";
    /** The type identifier of this class */
    public String typeId() {return TYPE_ID;}
    /** delta Id */
    public Object deltaId() {return this;}
    /** Return the type identifier, whatever the invoking class */
    public String typeId(Class<?> invokerClass) {return typeId();}

    public SearchResult() {
    }

    // Basic attribute
    private List<SearchHit>      _results      ;
    
    /**
     * Stores the given list reference as is, including null; no copy is taken, so later changes to
     * the caller's list show through.
     */
    public void                    setResults     (List<SearchHit>      results     ) {_results      = results     ;}
    
    public List<SearchHit>      getResults     () {return _results     ;}
	
    /**
     * Every instance hashes to 0, which stays consistent with the deep list-based equals whatever
     * the list holds, at the price of all instances sharing one hash bucket.
     */
    @Override
    public int     hashCode () {
		return 0;
	}
					
	/**
	 * Any ComplexModelObject is passed on to deepEquals with a fresh IEM context; deepEquals
	 * itself returns false unless the argument is this same object or a SearchResult with deeply
	 * equal results.
	 */
	@Override
	public final boolean
    	       equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        } else return false;
    }

    /**
     * The version used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int [] {24,0,0});
	
	public final ClassTypeValidationError
			validate(String role) {
		return validate(role, CURRENT_VERSION);
	} 

	/**
	 * Wraps the role in a new IEM ValidateContext with ValidationContext.DEFAULT, so repeated
	 * calls never share visited state.
	 */
	public final ClassTypeValidationError
			validate(String role, NMVersion version) {
		return validate( new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version );
	} 

	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta
				delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/** Deep copy method */
	public SearchResult copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }   


    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// An identity match returns true without asking the attribute engine, so comparing an
		// object with itself never walks its list.
		boolean equals = (this == o);
		if (!equals && (o instanceof SearchResult)) {
			SearchResult that = (SearchResult)o;
			// The list comparison, null lists included, is left to the results attribute engine
			// set up in Engine.initialise, using the caller's context.
			equals = Engine.instance._results.deepEquals(this._results, that._results, context) ;
		}
        return equals;
		        
	}
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) { 
    	ClassTypeValidationError error = null;
    	// A revisit returns whatever details were stored for this object, so one validation pass
    	// validates each object only once.
    	if (context.wasVisited(this)) {
    		error = (ClassTypeValidationError)context.getVisitedDetails(this);
    	} else {
    		// The object is marked visited before validateClass runs, so a reference cycle that
    		// leads back here stops at the check above instead of recursing again.
    		context.setVisited(this);
    		error = validateClass(context, version);
    		context.setVisitedDetails(this, error);
    	}
	    return error;
    }
    
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    	ClassTypeValidationError error = null;
    	// An unsupported-version error is created only if isSupportedBy returns false; it records
    	// the version formatted through version.format(3).
    	if (!isSupportedBy(version)) {
    		error = new ClassTypeValidationError();
    		error.setUnsupportedVersion(version.format(3));
    	}
    	List<AttributeValidationError>	attributeValidationErrorList = 
                    validateAttributes(context, version);
    	ClassTypeValidationError result = null;
    	String []			emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		// ClassTypeEngine.add merges the class-level error and the attribute errors under this
		// type id; both extra error arguments are passed as null.
		result = ClassTypeEngine.add(typeId(), error, 
    									attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    	return result;	
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    	List<AttributeValidationError> errors = null;
    	// AttributeEngine.add starts from a null list and takes in whatever the results engine
    	// reports for the list under this context and version.
    	errors = AttributeEngine.add(errors, Engine.instance._results.validate(this._results, context, version)) ;
	    return errors;
    }

	/** Deep copy method */
	public SearchResult deepCopy(CopyContext context) {
		// Only the no-argument constructor is used; the fields are filled by deepCopyAttributes,
		// which subclasses can override.
		SearchResult copy = new SearchResult();
		deepCopyAttributes(copy, context);
		return copy;
    }   
    
    /** Attribute deep copy method */
    protected void deepCopyAttributes(SearchResult copy, CopyContext context) {
		// The results engine produces the copy of the list, and with it copies of its SearchHit
		// elements as that engine defines; the raw List cast fits its Object-typed return.
		copy._results = (List) Engine.instance._results.deepCopy(_results, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    	ClassTypeDelta delta = null;
		// The pair of this object and o is the visited key, so comparing the same two objects
		// again within one DeltaContext returns the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
	    if (context.wasVisited(identityPair)) {
	    	delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
	    } else {
	    	context.setVisited(identityPair);
	    	// A null argument gives a delta whose null flag is false on the left and true on the
	    	// right, with no attribute comparison.
	    	if (o == null) {
		    	delta = new ClassTypeDelta();
		    	BooleanTypeDelta nullDelta = new BooleanTypeDelta();
		    	nullDelta.setLeft(false);nullDelta.setRight(true);
		    	delta.setNullDelta(nullDelta);
	    	} else if (!(typeId().equals(o.typeId()))) { 
		    	delta = new ClassTypeDelta();
		    	StringTypeDelta typeIdDelta = new StringTypeDelta();
		    	typeIdDelta.setLeft(typeId());typeIdDelta.setRight(o.typeId());	
		    	delta.setTypeIdDelta(typeIdDelta); 
		    } else {
		    	List<AttributeDelta> attributeDeltaList = deltaAttributes((SearchResult)o, context);
		    	// A null attribute delta list means the results did not differ, and the method
		    	// then returns null.
		    	if (attributeDeltaList != null) {
		    		delta = new ClassTypeDelta();
		    		delta.setTypeId(this.typeId());
		    		AttributeDelta [] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
		    		attributeDeltaList.toArray(attributeDeltas);
		    		delta.setAttributeDeltas(attributeDeltas);
		    	}
		   }
	    	// Only a non-null delta is stored as the pair's visited details.
	    	if (delta != null) {
	    		context.setVisitedDetails(identityPair, delta); 
	    	}
	    }
	    return (delta);
    }
    
    protected List<AttributeDelta> deltaAttributes(SearchResult that, DeltaContext context) {
    	List<AttributeDelta> deltas = null;
    	ClassDeltaPolicy classPolicy = context.getPolicy(SearchResult.TYPE_ID);
    	// Without a policy for this type the results are compared with the engine's default
    	// algorithm; with a policy they are compared only if the policy names the results
    	// attribute, using the algorithm it gives.
    	if (classPolicy == null) {
    		deltas = AttributeEngine.add(deltas, Engine.instance._results.delta(this._results, that._results, context)) ;
    	} else {
    		if (classPolicy.containsAttribute(Attributes.results)) {
    			TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.results);
    			deltas = AttributeEngine.add(deltas, Engine.instance._results.delta(this._results, that._results, algorithm, context)) ;
    		}
       	}
    	return (deltas);
    }
    
    /** The enumeration for the attributes of the class */
    public enum Attributes implements Versioned {
        /**
         * The one attribute constant, used as the key for the results attribute engine and for
         * delta policy lookups.
         */
        results;

            public boolean isSupportedBy(NMVersion version) {
                return true;
            }
        }                            
		
	/**
	 * Returns true for every version, so validateClass never adds an unsupported-version error for
	 * this class.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
			  

	/** The engine for this class */
    public static class Engine extends ClassEngine {
		/**
		 * The single engine shared by all SearchResult instances; every method above reaches the
		 * results attribute through it.
		 */
		public static final Engine instance = new Engine(SearchResult.class, false, false);
		/**
	 *  Protected constructor
	 */
	protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
		super((Class) type, isAbstract, isFinal);
	}
       
        /**
         * Set in initialise; the instance methods use it and expect it to be non-null by then.
         */
        public AttributeEngine<Attributes>                    _results     ;

		/** Initialise */
        @Override
		protected void initialise() {
		    super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine					defaultEngine = null;
            // The results are handled as a list whose elements are checked, copied and compared
            // through SearchHit's own engine.
            defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(SearchHit.Engine.instance));
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            // Both contextual maps and the set of affecting contexts are passed empty, so only the
            // default list engine is configured for the results attribute.
            _results = new AttributeEngine(SearchResult.Attributes.results, false, defaultEngine,
                                                     contextualEngines, contextualOptionality, affectingContexts) ;
		}

        /**
         * Creates an empty SearchResult for the engine framework, as the copy path does.
         */
        @Override
        public SearchResult create() { return new selveria.cfmu.search.iem.SearchResult();}}    
}
