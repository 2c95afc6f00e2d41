/*
 * Holds five attributes (an int exactMatches, a float partialMatches, the strings title and
 * summary, and a nested CategorySearchResult) as a model object that can be compared, validated,
 * copied and diffed against another instance. Each of those operations walks the five attributes
 * in the same fixed order and passes each value to the matching AttributeEngine held by the
 * singleton Engine.instance, so the per-type rules live in the engines built in Engine.initialise.
 * The two primitive attributes keep a separate flag that marks them unset, and equality,
 * validation, copying and delta all carry that flag along. Validation and delta record each
 * visited object in their context, so a graph that loops back to an object is walked once.
 */
package selveria.cfmu.search.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.cua.NMVersion;

import java.util.List;

/**
 * TYPE_ID is the string typeId() reports, the left or right side of a type-id delta, and the key
 * deltaAttributes uses to fetch a delta policy from its context.
 */
public class SearchHit implements selveria.cfmu.common.em.ModelClass {
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "search_SearchHit";
	
	/**
	 * Read only through getExactMatches while _exactMatchesNull is false; while the flag is true
	 * the stored int is ignored by the getter and sent as null in deltas.
	 */
	private int _exactMatches;
	/**
	 * Starts true, so a fresh instance has no exactMatches value; only setExactMatches clears it.
	 */
	private boolean _exactMatchesNull = true;
	
	
	/**
	 * Same scheme as _exactMatches: the float counts only while _partialMatchesNull is false.
	 */
	private float _partialMatches;
	/**
	 * Starts true; only setPartialMatches clears it.
	 */
	private boolean _partialMatchesNull = true;
	
	
	private String _title;
	
	
	private String _summary;
	
	
	/**
	 * Nested model object; equality, validation, copy and delta reach into it through the
	 * _categoryResult engine, which wraps CategorySearchResult.Engine.instance.
	 */
	private CategorySearchResult _categoryResult;
	
	

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Uses the object itself as its delta identity, so two distinct instances never share one.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * The invoking class is ignored; every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}
	
	
	/**
	 * Storing the value also clears the null flag, so the getter stops throwing from here on.
	 */
	public void setExactMatches(int _exactMatches) {
		this._exactMatches = _exactMatches;
		_exactMatchesNull = false;
	}
	/**
	 * Throws instead of returning a default, so 0 is never mistaken for unset. Example: new
	 * SearchHit().getExactMatches() throws; after setExactMatches(3) it returns 3.
	 */
	public int getExactMatches() {
		if (_exactMatchesNull) {
			throw new selveria.cfmu.common.em.
						UndefinedPrimitiveFieldException("exactMatches");
		}
		return _exactMatches;
	}
	/**
	 * Only raises the flag; the old int stays in the field but is no longer visible. Example:
	 * after setExactMatches(3) then this call, the getter throws again and deltas see null.
	 */
	public void setExactMatchesNull() {
		_exactMatchesNull = true;
	}
	public boolean isExactMatchesNull() {
		return _exactMatchesNull;
	}
	
	
	/**
	 * Clears _partialMatchesNull as well as storing the value.
	 */
	public void setPartialMatches(float _partialMatches) {
		this._partialMatches = _partialMatches;
		_partialMatchesNull = false;
	}
	/**
	 * Throws while the flag is set, so an unset score is not read as 0.0f.
	 */
	public float getPartialMatches() {
		if (_partialMatchesNull) {
			throw new selveria.cfmu.common.em.
						UndefinedPrimitiveFieldException("partialMatches");
		}
		return _partialMatches;
	}
	/**
	 * Raises the flag only; the stored float is kept but hidden.
	 */
	public void setPartialMatchesNull() {
		_partialMatchesNull = true;
	}
	public boolean isPartialMatchesNull() {
		return _partialMatchesNull;
	}
	
	
	/**
	 * No null flag here: a null reference itself means the title is absent.
	 */
	public void setTitle(String _title) {
		this._title = _title;
	}
	public String getTitle() {
		return _title;
	}
	
	
	public void setSummary(String _summary) {
		this._summary = _summary;
	}
	public String getSummary() {
		return _summary;
	}
	
	
	public void setCategoryResult(CategorySearchResult _categoryResult) {
		this._categoryResult = _categoryResult;
	}
	public CategorySearchResult getCategoryResult() {
		return _categoryResult;
	}
	
	
	
	/**
	 * Returns 0 for every instance, so instances that equals treats as equal always share a hash
	 * code, whatever deepEquals compares.
	 */
	@Override
	public int hashCode() {
		int code = 0;
		return code;
	}
	
	/**
	 * Final, so subclasses cannot change it. Only ComplexModelObject arguments reach deepEquals,
	 * with an IEM equals context; anything else, including null, gives false.
	 */
	@Override
	public final boolean equals(Object o) {
		
		if (o instanceof ComplexModelObject) {
			return deepEquals(
					(ComplexModelObject) o, 
					new selveria.cfmu.common.em.engine.EqualsContext(
						selveria.cfmu.common.em.engine.ExchangeModelType.IEM
					)
			);
		}
		return false;
	}
	
	/**
	 * Version used by the validate overloads that take no version argument.
	 */
	private final static 
	selveria.cfmu.cua.NMVersion CURRENT_VERSION =  
		selveria.cfmu.cua.NMVersion.getNMVersion(
				new int[]{24, 0, 0}
		); 
	
	@Override
	public final 
	selveria.cfmu.common.iem.validation.ClassTypeValidationError
	validate(String role) {
		// Same as validate(role, CURRENT_VERSION).
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final selveria.cfmu.common.iem.validation.ClassTypeValidationError
	validate(String role, selveria.cfmu.cua.NMVersion version) {
	    // Wraps the role in an IEM context with the DEFAULT validation context, so that context's
	    // visited records start fresh for this call.
	    return validate(
	            new selveria.cfmu.common.em.engine.ValidateContext(
	                    selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
	                    selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT,  
	                    role
	            ),
	            version
	    );
	}
	
    public
    selveria.cfmu.common.iem.validation.ClassTypeValidationError
    validate(selveria.cfmu.common.em.engine.ValidateContext context) {
        // Lets a caller that already holds a context, such as an enclosing object's validation,
        // reuse it so visited records are shared.
        return validate(context, CURRENT_VERSION);
    }
    
	@Override
	public final selveria.cfmu.common.iem.delta.ClassTypeDelta
	delta(selveria.cfmu.common.em.ModelObject o) {
		// Starts a fresh IEM delta context, so visited pairs are tracked for this comparison only.
		return delta(
				o, 
				new selveria.cfmu.common.em.engine.DeltaContext(
						selveria.cfmu.common.em.engine.ExchangeModelType.IEM
				)
		);
	}
	
	@Override
	public SearchHit copy() {
		// Copies through a new IEM CopyContext; the nested category result is copied by its
		// engine, not shared by reference.
		return deepCopy(
				new selveria.cfmu.common.em.engine.CopyContext(
						selveria.cfmu.common.em.engine.ExchangeModelType.IEM
				)
		);
	}

	/**
	 * One constant per attribute, used as the key for per-attribute delta policies and to name
	 * each AttributeEngine.
	 */
	public enum Attributes implements selveria.cfmu.common.em.Versioned {
		exactMatches,
		partialMatches,
		title,
		summary,
		categoryResult
		;
		
		/**
		 * Returns true for every version, so no attribute is dropped for an older version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}
	
	/**
	 * Returns true as written; validateClass only flags an unsupported version if a subclass
	 * overrides this.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	public boolean deepEquals(
			final ComplexModelObject o,
			final selveria.cfmu.common.em.engine.EqualsContext context
	) {
		// The same reference is equal at once without touching any field.
		boolean equals = (this == o);
		
		// An argument of another model type stays unequal unless it is this very object.
		if (!equals && (o instanceof SearchHit)) {
			final SearchHit that = (SearchHit) o;
			
				// The && chain stops at the first attribute that differs. The primitives pass both
				// value and null flag, so the engine can tell an unset field from one holding 0.
				equals =  
					Engine.instance._exactMatches.deepEquals(
							_exactMatches,
							_exactMatchesNull,
							that._exactMatches,
							that._exactMatchesNull,
							context
					) &&
					Engine.instance._partialMatches.deepEquals(
							_partialMatches,
							_partialMatchesNull,
							that._partialMatches,
							that._partialMatchesNull,
							context
					) &&
					Engine.instance._title.deepEquals(
							_title,
							that._title,
							context
					) &&
					Engine.instance._summary.deepEquals(
							_summary,
							that._summary,
							context
					) &&
					Engine.instance._categoryResult.deepEquals(
							_categoryResult,
							that._categoryResult,
							context
					);
		}
		
		return equals;
	}
	
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError
    validate(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version) {
    	selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
    	
    	// Marking the object visited before its attributes are checked stops a loop back here (for
    	// example through categoryResult) from recursing again; a repeat visit returns the stored
    	// details.
    	if (context.wasVisited(this)) {
    		error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)
    				context.getVisitedDetails(this);
    	} else {
    		context.setVisited(this);
        	
	        error = validateClass(context, version);
	        
	        // Stores the result, even null, so later visits in the same context reuse it instead
	        // of validating again.
	        context.setVisitedDetails(this, error);
    	}
    	
        return error;
    }
    
    protected 
    selveria.cfmu.common.iem.validation.ClassTypeValidationError
    validateClass(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version) {
    	
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
        
        // Flag the class when the requested version does not support it.
        if (!this.isSupportedBy(version)) {
        	error = new 
        		selveria.cfmu.common.iem.validation.ClassTypeValidationError();
        	error.setUnsupportedVersion(version.format(3));
        }
        
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> 
        	attributeValidationErrorList = null;
        
        // Attribute errors are gathered even when the class itself is flagged, so one result
        // reports both.
        attributeValidationErrorList = validateAttributes(context, version);
        
        // No element or named validation errors are produced for this class, so both are passed to
        // ClassTypeEngine.add as null.
        java.lang.String[] emElementErrorsStr = null;
        java.util.Map<
        		java.lang.String, 
        		java.util.List<
        				selveria.cfmu.common.iem.validation.ValidationError> 
        	> validationErrorsStr = null;
        
        // ClassTypeEngine.add builds the returned error from the type id, the class error and the
        // attribute errors.
        return
                selveria.cfmu.common.em.engine.ClassTypeEngine.add(
                        typeId(),
                        error,
                        attributeValidationErrorList,
                        emElementErrorsStr,
                        validationErrorsStr
                );
    }
      
    private
    java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError>
    validateAttributes(
    		selveria.cfmu.common.em.engine.ValidateContext context,
    		NMVersion version) {
        // Starts null; each AttributeEngine.add call takes the list so far and one attribute's
        // result and returns the list to keep, so the result must be reassigned every time.
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> 
        	errors = null;
        // Primitives are checked with their null flag, so the engine can apply presence rules to
        // an unset value.
        errors = 
                selveria.cfmu.common.em.engine.AttributeEngine.add(
                        errors,
                        Engine.instance._exactMatches.validate(
                        		_exactMatches, 
                        		_exactMatchesNull, 
                        		context,
                        		version
                        )
                );
        errors = 
                selveria.cfmu.common.em.engine.AttributeEngine.add(
                        errors,
                        Engine.instance._partialMatches.validate(
                        		_partialMatches, 
                        		_partialMatchesNull, 
                        		context,
                        		version
                        )
                );
        errors = 
                selveria.cfmu.common.em.engine.AttributeEngine.add(
                        errors,
                        Engine.instance._title.validate(
                        		_title, 
                        		context,
                        		version
                        )
                );
        errors = 
                selveria.cfmu.common.em.engine.AttributeEngine.add(
                        errors,
                        Engine.instance._summary.validate(
                        		_summary, 
                        		context,
                        		version
                        )
                );
        errors = 
                selveria.cfmu.common.em.engine.AttributeEngine.add(
                        errors,
                        Engine.instance._categoryResult.validate(
                        		_categoryResult, 
                        		context,
                        		version
                        )
                );
        return errors;
    }
    
    public
    SearchHit deepCopy(
    		selveria.cfmu.common.em.engine.CopyContext context) {
    	// The copy starts with both null flags true; deepCopyAttributes overwrites them, so an
    	// unset field stays unset in the copy.
    	SearchHit copy = new SearchHit();
    	
    	deepCopyAttributes(copy, context);
    	
    	return copy;
    }
    
    protected void deepCopyAttributes(
    		SearchHit copy, 
    		selveria.cfmu.common.em.engine.CopyContext context) {
    	// Primitive value and flag are copied as a pair; copying the value alone would leave the
    	// copy's flag true and hide it.
    	copy._exactMatches = _exactMatches;
    	copy._exactMatchesNull = _exactMatchesNull;
    	
    	copy._partialMatches = _partialMatches;
    	copy._partialMatchesNull = _partialMatchesNull;
    	
    	// Reference attributes go through their engines with the same context, so all nested
    	// copies made in one call share that context.
    	copy._title = 
    			(String) Engine.instance._title.deepCopy(
    					_title,
    					context
    			);
    	
    	copy._summary = 
    			(String) Engine.instance._summary.deepCopy(
    					_summary,
    					context
    			);
    	
    	// The cast relies on the _categoryResult engine returning a CategorySearchResult.
    	copy._categoryResult = 
    			(CategorySearchResult) Engine.instance._categoryResult.deepCopy(
    					_categoryResult,
    					context
    			);
    }
    
    public 
    selveria.cfmu.common.iem.delta.ClassTypeDelta 
    delta(
    		selveria.cfmu.common.em.ModelObject o, 
    		selveria.cfmu.common.em.engine.DeltaContext context) {
    	selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
        
    	// Pairs this with the other object, so the visited record is per comparison pair, not per
    	// object.
    	selveria.cfmu.common.em.engine.IdentityPair<
    		selveria.cfmu.common.em.ModelObject> identityPair = 
    			new selveria.cfmu.common.em.engine.IdentityPair<
    				selveria.cfmu.common.em.ModelObject>(this, o);
    	
    	// A pair already visited returns its stored delta, which keeps a cyclic graph from being
    	// diffed twice.
    	if (context.wasVisited(identityPair)) {
    		delta = 
    				(selveria.cfmu.common.iem.delta.ClassTypeDelta)
    				context.getVisitedDetails(identityPair);
    	} else {
    		context.setVisited(identityPair);
        	
	    	// Against null, the delta records only that this side exists (left false) and the
	    	// other is missing (right true).
	    	if (o == null) {
				delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta =
						new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = 
						new selveria.cfmu.common.iem.delta.StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
	    		delta.setTypeIdDelta(typeIdDelta);
			} else {
	        	List<selveria.cfmu.common.iem.delta.AttributeDelta>
	        		attributeDeltaList = deltaAttributes((SearchHit) o, context);
	        	// A null list yields a null delta, so callers receive null when deltaAttributes
	        	// produced nothing.
	        	if (attributeDeltaList != null) {
	        		delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
	        		delta.setTypeId(typeId());
	        		
	        		selveria.cfmu.common.iem.delta.AttributeDelta[]
	        		    attributeDeltas = new
	        		    		selveria.cfmu.common.iem.delta.AttributeDelta
	        		    				[attributeDeltaList.size()];
	        		// Copies the list into an array sized to match, keeping attribute order.
	        		attributeDeltaList.toArray(attributeDeltas);
	
	        		delta.setAttributeDeltas(attributeDeltas);
	        	}
				
			}
	    	
	    	// Only non-null deltas are stored, so a pair that gave null stays without details in
	    	// the context.
	    	if (delta != null) {
		    	context.setVisitedDetails(
		    			identityPair, delta);
	    	}
    	}
        
        return delta;
    }

    protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta>
    deltaAttributes(
    		SearchHit that,
    		selveria.cfmu.common.em.engine.DeltaContext context) {
    	java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta>
    		deltas = null;
    	
        // A policy registered under TYPE_ID limits which attributes are compared and how.
        selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy =
        	context.getPolicy(TYPE_ID);
        
        // Without a policy, all five attributes are compared with each engine's default algorithm.
        if (classPolicy == null) {	                 
	        deltas =  
	                selveria.cfmu.common.em.engine.AttributeEngine.add(
	                        deltas,
	                        Engine.instance._exactMatches.delta(
	                        		_exactMatchesNull ? null : _exactMatches, 
	                        		that._exactMatchesNull ? null : that._exactMatches, 
	                        		context
	                        )
	                );
	        deltas =  
	                selveria.cfmu.common.em.engine.AttributeEngine.add(
	                        deltas,
	                        Engine.instance._partialMatches.delta(
	                        		_partialMatchesNull ? null : _partialMatches, 
	                        		that._partialMatchesNull ? null : that._partialMatches, 
	                        		context
	                        )
	                );
	        deltas =  
	                selveria.cfmu.common.em.engine.AttributeEngine.add(
	                        deltas,
	                        Engine.instance._title.delta(
	                        		_title, 
	                        		that._title, 
	                        		context
	                        )
	                );
	        deltas =  
	                selveria.cfmu.common.em.engine.AttributeEngine.add(
	                        deltas,
	                        Engine.instance._summary.delta(
	                        		_summary, 
	                        		that._summary, 
	                        		context
	                        )
	                );
	        deltas =  
	                selveria.cfmu.common.em.engine.AttributeEngine.add(
	                        deltas,
	                        Engine.instance._categoryResult.delta(
	                        		_categoryResult, 
	                        		that._categoryResult, 
	                        		context
	                        )
	                );
        } else {
        	// With a policy, an attribute missing from it is skipped; each included attribute uses
        	// the algorithm the policy names for it.
        	if (classPolicy.containsAttribute(Attributes.exactMatches)) {
        		selveria.cfmu.common.em.engine.TypeDeltaAlgorithm 
        			algorithm = 
        				classPolicy.getTypeDeltaAlgorithm(
        						Attributes.exactMatches);
        		
        		deltas = 
                        selveria.cfmu.common.em.engine.AttributeEngine.add(
                                deltas,
                                Engine.instance._exactMatches.delta(
                                		_exactMatchesNull ? null : _exactMatches, 
                                		that._exactMatchesNull ? null : that._exactMatches, 
                                		algorithm,
                                		context
                                )
                        );
        	}
        	if (classPolicy.containsAttribute(Attributes.partialMatches)) {
        		selveria.cfmu.common.em.engine.TypeDeltaAlgorithm 
        			algorithm = 
        				classPolicy.getTypeDeltaAlgorithm(
        						Attributes.partialMatches);
        		
        		deltas = 
                        selveria.cfmu.common.em.engine.AttributeEngine.add(
                                deltas,
                                Engine.instance._partialMatches.delta(
                                		_partialMatchesNull ? null : _partialMatches, 
                                		that._partialMatchesNull ? null : that._partialMatches, 
                                		algorithm,
                                		context
                                )
                        );
        	}
        	if (classPolicy.containsAttribute(Attributes.title)) {
        		selveria.cfmu.common.em.engine.TypeDeltaAlgorithm 
        			algorithm = 
        				classPolicy.getTypeDeltaAlgorithm(
        						Attributes.title);
        		
        		deltas = 
                        selveria.cfmu.common.em.engine.AttributeEngine.add(
                                deltas,
                                Engine.instance._title.delta(
                                		_title, 
                                		that._title, 
                                		algorithm,
                                		context
                                )
                        );
        	}
        	if (classPolicy.containsAttribute(Attributes.summary)) {
        		selveria.cfmu.common.em.engine.TypeDeltaAlgorithm 
        			algorithm = 
        				classPolicy.getTypeDeltaAlgorithm(
        						Attributes.summary);
        		
        		deltas = 
                        selveria.cfmu.common.em.engine.AttributeEngine.add(
                                deltas,
                                Engine.instance._summary.delta(
                                		_summary, 
                                		that._summary, 
                                		algorithm,
                                		context
                                )
                        );
        	}
        	if (classPolicy.containsAttribute(Attributes.categoryResult)) {
        		selveria.cfmu.common.em.engine.TypeDeltaAlgorithm 
        			algorithm = 
        				classPolicy.getTypeDeltaAlgorithm(
        						Attributes.categoryResult);
        		
        		deltas = 
                        selveria.cfmu.common.em.engine.AttributeEngine.add(
                                deltas,
                                Engine.instance._categoryResult.delta(
                                		_categoryResult, 
                                		that._categoryResult, 
                                		algorithm,
                                		context
                                )
                        );
        	}
        }
        
        // Null when no attribute added anything, for example when a policy lists none of the five.
        return deltas;
    }

    
    /**
     * Holds the per-attribute engines that the instance methods above call through
     * Engine.instance.
     */
    public static class Engine 
    	extends selveria.cfmu.common.em.engine.ClassEngine {
        /**
         * Shared singleton, built as neither abstract nor final; every SearchHit uses its
         * attribute engines.
         */
        public static final Engine instance =
                new Engine(SearchHit.class, false, false);
        /**
         * Assigned in initialise; the instance methods dereference these fields, so they need
         * initialise to have run first.
         */
        public  
        AttributeEngine<Attributes>
                _exactMatches;
        public  
        AttributeEngine<Attributes>
                _partialMatches;
        public  
        AttributeEngine<Attributes>
                _title;
        public  
        AttributeEngine<Attributes>
                _summary;
        public  
        AttributeEngine<Attributes>
                _categoryResult;
                       
        protected Engine(
        		Class<?> type,
        		boolean isAbstract,
        		boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
       
        @Override
        protected void initialise() {
            // Lets the ClassEngine base set itself up before the attribute engines are built.
            super.initialise();
                       
            // A single set shared by all five attribute engines, unlike the maps below, which are
            // made fresh for each attribute.
            java.util.Set
                <selveria.cfmu.common.em.engine.ValidationContext>
                    affectingContexts =
                        new java.util.HashSet
                            <selveria.cfmu.common.em.engine.ValidationContext>();
    
            TypeEngine defaultEngine;
            java.util.Map
                <selveria.cfmu.common.em.engine.ValidationContext, 
                TypeEngine> contextualEngines;
            java.util.Map
                <selveria.cfmu.common.em.engine.ValidationContext, 
                AttributePresence> contextualOptionality;
                                         
    	            
    	        // The two nulls and two falses are passed as given to the int engine.
    	        defaultEngine = 
    	        		new selveria.cfmu.common.em.engine.IntTypeEngine(
                			null,
                			null,
    	                    false,
    	                    false
    	            );
    	            
    	        // Left empty, so no validation context swaps in another type engine or presence
    	        // rule for this attribute.
    	        contextualEngines =
    	        		new java.util.HashMap
    	        			<selveria.cfmu.common.em.engine.ValidationContext,
    	        			TypeEngine>();
    	            
    	        contextualOptionality =
    	        		new java.util.HashMap
    	        			<selveria.cfmu.common.em.engine.ValidationContext,
    	        			AttributePresence>();
    	            
    	        // The local variables are reused for each attribute, so each engine must be built
    	        // right after its own defaultEngine and maps are set.
    	        _exactMatches =
    	        		new AttributeEngine
    	                        <Attributes>
    	        					(
    	        					Attributes.exactMatches,
    	        					false,
    	        					defaultEngine,
    	        					contextualEngines,
    	        					contextualOptionality,
    	        					affectingContexts
    	                        );
    	    	            
    	        // Float engine for partialMatches, same argument pattern as the int engine.
    	        defaultEngine = 
    	        		new selveria.cfmu.common.em.engine.FloatTypeEngine(
                			null,
                			null,
    	                    false,
    	                    false
    	            );
    	            
    	        contextualEngines =
    	        		new java.util.HashMap
    	        			<selveria.cfmu.common.em.engine.ValidationContext,
    	        			TypeEngine>();
    	            
    	        contextualOptionality =
    	        		new java.util.HashMap
    	        			<selveria.cfmu.common.em.engine.ValidationContext,
    	        			AttributePresence>();
    	            
    	        _partialMatches =
    	        		new AttributeEngine
    	                        <Attributes>
    	        					(
    	        					Attributes.partialMatches,
    	        					false,
    	        					defaultEngine,
    	        					contextualEngines,
    	        					contextualOptionality,
    	        					affectingContexts
    	                        );
    	    	            
    	        // String engine bound to the IEM exchange model; title and summary get separate
    	        // but identically configured instances.
    	        defaultEngine = 
    	        		new selveria.cfmu.common.em.engine.StringTypeEngine
							(
				                selveria.cfmu.common.em.engine.
				                	ExchangeModelType.IEM,
    							null,
    							null,
    		                    false,
    		                    false,
    		                    null,
    		                    null
    		        );
    	            
    	        contextualEngines =
    	        		new java.util.HashMap
    	        			<selveria.cfmu.common.em.engine.ValidationContext,
    	        			TypeEngine>();
    	            
    	        contextualOptionality =
    	        		new java.util.HashMap
    	        			<selveria.cfmu.common.em.engine.ValidationContext,
    	        			AttributePresence>();
    	            
    	        _title =
    	        		new AttributeEngine
    	                        <Attributes>
    	        					(
    	        					Attributes.title,
    	        					false,
    	        					defaultEngine,
    	        					contextualEngines,
    	        					contextualOptionality,
    	        					affectingContexts
    	                        );
    	    	            
    	        defaultEngine = 
    	        		new selveria.cfmu.common.em.engine.StringTypeEngine
							(
				                selveria.cfmu.common.em.engine.
				                	ExchangeModelType.IEM,
    							null,
    							null,
    		                    false,
    		                    false,
    		                    null,
    		                    null
    		        );
    	            
    	        contextualEngines =
    	        		new java.util.HashMap
    	        			<selveria.cfmu.common.em.engine.ValidationContext,
    	        			TypeEngine>();
    	            
    	        contextualOptionality =
    	        		new java.util.HashMap
    	        			<selveria.cfmu.common.em.engine.ValidationContext,
    	        			AttributePresence>();
    	            
    	        _summary =
    	        		new AttributeEngine
    	                        <Attributes>
    	        					(
    	        					Attributes.summary,
    	        					false,
    	        					defaultEngine,
    	        					contextualEngines,
    	        					contextualOptionality,
    	        					affectingContexts
    	                        );
    	    	            
    	        // Delegates to CategorySearchResult's own engine, so rules for the nested object
    	        // come from that class.
    	        defaultEngine = 
    	        		new selveria.cfmu.common.em.engine.UnionTypeEngine
	        			(
	    	        		CategorySearchResult.Engine.instance
	    	        	);
    	            
    	        contextualEngines =
    	        		new java.util.HashMap
    	        			<selveria.cfmu.common.em.engine.ValidationContext,
    	        			TypeEngine>();
    	            
    	        contextualOptionality =
    	        		new java.util.HashMap
    	        			<selveria.cfmu.common.em.engine.ValidationContext,
    	        			AttributePresence>();
    	            
    	        _categoryResult =
    	        		new AttributeEngine
    	                        <Attributes>
    	        					(
    	        					Attributes.categoryResult,
    	        					false,
    	        					defaultEngine,
    	        					contextualEngines,
    	        					contextualOptionality,
    	        					affectingContexts
    	                        );
    	    	            
        }
       
        @Override
        public SearchHit create() {
            // Returns a fresh instance with both primitive flags unset and all references null.
            return new SearchHit();
        }
       
       
    }
}
