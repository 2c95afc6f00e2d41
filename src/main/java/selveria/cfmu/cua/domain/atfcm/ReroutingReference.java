/*
 * Holds a StdRouteId and a DateTime and delegates validation, copying, equality and delta work on
 * them to per-attribute engines built once in the nested Engine. Each operation follows the same
 * path. A public entry point creates a fresh IEM context, and the instance checks that context's
 * visited records so the same object or pair is not processed twice. Each attribute is then handed
 * to its AttributeEngine, stdRouteId before validTo. A ClassDeltaPolicy registered in the context
 * under TYPE_ID can narrow which attributes a delta compares and how.
 */
package selveria.cfmu.cua.domain.atfcm;

/**
 * <p>Description: A reference made of a standard route id and a validity end time.
 * </p>
**/
public class ReroutingReference implements selveria.cfmu.common.em.ModelClass
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_ReroutingReference";

// Attributes

	private selveria.cfmu.cua.domain.atfcm.StdRouteId _stdRouteId;
	/**
	 * Setters store the value as given; nothing is checked until validate runs.
	 */
	public void setStdRouteId(selveria.cfmu.cua.domain.atfcm.StdRouteId newStdRouteId) { _stdRouteId = newStdRouteId; }
	public selveria.cfmu.cua.domain.atfcm.StdRouteId getStdRouteId() { return _stdRouteId; };

	private selveria.cfmu.cua.domain.DateTime _validTo;
	public void setValidTo(selveria.cfmu.cua.domain.DateTime newValidTo) { _validTo = newValidTo; }
	public selveria.cfmu.cua.domain.DateTime getValidTo() { return _validTo; };

	/**
	 * Keys used to build the attribute engines and to look up delta policy entries; every key is
	 * supported in every version.
	 */
	public enum Attributes implements selveria.cfmu.common.em.Versioned
	{
		// Attributes
		stdRouteId,
		validTo;

		public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) { return true; }
	}

	public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine
	{
		/**
		 * Shared engine whose attribute engines serve every instance method below; the two false
		 * flags mark the class as neither abstract nor final.
		 */
		public static final Engine instance = new Engine(ReroutingReference.class, false, false);

// Attribute engines

		public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _stdRouteId;
		public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _validTo;

		/**
		 * Protected so that engines of subclasses can pass their own class and flags.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super(type, isAbstract, isFinal); }

		protected void initialise()
		{
			// Base initialisation runs before any attribute engine is built.
			super.initialise();

			// One set instance is handed to both attribute engines, so they share it.
			java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			selveria.cfmu.common.em.engine.TypeEngine defaultEngine;
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines;
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality;


// StdRouteId
			defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.cua.domain.atfcm.StdRouteId.Engine.instance);
			// Fresh empty maps, so no context-specific engine or presence rule is registered for
			// this attribute.
			contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
			contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
			// Binds the stdRouteId key to a ClassTypeEngine wrapping StdRouteId's own engine.
			_stdRouteId = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.stdRouteId,
						                                                              false,
						                                                              defaultEngine,
						                                                              contextualEngines,
						                                                              contextualOptionality,
				                                                                      affectingContexts);

// ValidTo
			defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.cua.domain.DateTime.Engine.instance);
			contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
			contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
			// The same wiring for validTo over DateTime's engine, with its own new maps but the
			// shared affectingContexts set.
			_validTo = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.validTo,
						                                                              false,
						                                                              defaultEngine,
						                                                              contextualEngines,
						                                                              contextualOptionality,
				                                                                      affectingContexts);

		}

		/**
		 * Returns an instance with both attributes null.
		 */
		public ReroutingReference create() { return new ReroutingReference(); }

	}
	
////////////
// Methods
////////////

    
    public String typeId() { return TYPE_ID; };

    public Object deltaId() { return this; }

    /**
     * The invoker class is ignored; the identifier is always TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }

    /**
     * Every instance hashes to 0, which keeps the hash consistent with the field-by-field equals
     * below whatever the field values.
     */
    public int hashCode()
    {
        int code = 0;
        
        return code;
    }

    /**
     * Final, so subclasses change equality only through deepEquals. An object that is not a
     * ComplexModelObject is unequal, and each call starts a new IEM EqualsContext.
     */
    public final boolean equals(Object o)
    {
        if (o instanceof selveria.cfmu.common.em.ComplexModelObject) {
		    return deepEquals((selveria.cfmu.common.em.ComplexModelObject)o,
			                  new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    	}

    return false;
    }
    
	public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
	{
		return true;
	}

// Validation
	
	private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	/**
	 * Validates against CURRENT_VERSION with the given role.
	 */
	public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role)
	{
	    return validate(role, CURRENT_VERSION);
	}
	
	public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role,
	                                                                                  selveria.cfmu.cua.NMVersion version)
	{
	    // Validation runs under the DEFAULT validation context.
	    return validate(new selveria.cfmu.common.em.engine.ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
	    		                                                              selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role),
                        version);
	}

	public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context)
	{
	    // A caller-supplied context is validated against CURRENT_VERSION.
	    return validate(context, CURRENT_VERSION);
	}
	
	public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context,
	                                                                               selveria.cfmu.cua.NMVersion version)
	{
	    selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
	    // An object already seen in this context returns its stored error, so it is not validated
	    // twice in one pass.
	    if (context.wasVisited(this)) {
	        error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)context.getVisitedDetails(this);
	    } else {
	        // Marked visited before validateClass runs, so a re-entry for this object during
	        // attribute validation takes the first branch instead of recursing.
	        context.setVisited(this);
	        error = validateClass(context, version);
	        context.setVisitedDetails(this, error);
	    }
	
	    return error;
	}
	
	protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(selveria.cfmu.common.em.engine.ValidateContext context, 
	                                                                                      selveria.cfmu.cua.NMVersion version)
	{
	    selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
	    
		// isSupportedBy always returns true in this class, so this error arises only if a subclass
		// overrides it.
		if (! isSupportedBy(version)) {
			error = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
	
	    // Attribute errors are collected even when the version error is already set.
	    java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
	    
		// No element or keyed errors are produced for this class; ClassTypeEngine.add combines the
		// version error and attribute errors under typeId().
		String[] emElementErrorsStr = null;
	    java.util.Map<String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
	    
	    return selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), error,
				                            			             attributeValidationErrorList,
	                                                                 emElementErrorsStr,
				                            			             validationErrorsStr);
	}

    private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context,
                                                                                                               selveria.cfmu.cua.NMVersion version)
    {
        // Starts null; each AttributeEngine.add call receives the list so far and returns the list
        // to carry on, stdRouteId first, then validTo.
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;
       
		// Each attribute engine validates the raw field value with the same context and version
		// the class was given.
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._stdRouteId.validate(_stdRouteId, context, version));
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._validTo.validate(_validTo, context, version));

        return errors;
    }

//Copying

	public ReroutingReference deepCopy(selveria.cfmu.common.em.engine.CopyContext context)
	{
		// The new object is built first and filled afterwards, so every attribute copy shares the
		// caller's context.
		ReroutingReference copy = new ReroutingReference();

		// Copy all the attributes
		deepCopyAttributes(copy, context);

		return copy;
	}

	public ReroutingReference copy()
	{
		// Each top-level copy gets its own IEM CopyContext.
		return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}
	
	protected void deepCopyAttributes(ReroutingReference copy,	selveria.cfmu.common.em.engine.CopyContext context)
	{
		// Copy all the attributes using the engine
		
		copy._stdRouteId = (selveria.cfmu.cua.domain.atfcm.StdRouteId)(Engine.instance._stdRouteId.deepCopy(_stdRouteId, context));
		// Fields of the copy are written directly rather than through the setters.
		copy._validTo = (selveria.cfmu.cua.domain.DateTime)(Engine.instance._validTo.deepCopy(_validTo, context));

	}

// Equality
	
	public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext context)
	{
        // The same reference is equal without comparing fields.
        boolean equals = (this == o);
        // Any ReroutingReference, including a subclass instance, is compared field by field; any
        // other type is unequal.
        if (! equals && o instanceof ReroutingReference) {
        	ReroutingReference that = (ReroutingReference)o;

			// Compare each field value in turn.
			equals = Engine.instance._stdRouteId.deepEquals(     _stdRouteId, that._stdRouteId, context) &&
			      Engine.instance._validTo.deepEquals(     _validTo, that._validTo, context);
			         
        }
        
        return equals;
	}
	
// Delta
	
	public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o)
	{
	    // Each top-level delta gets its own IEM DeltaContext.
	    return delta(o, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}
	
	public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o,
	                                                             selveria.cfmu.common.em.engine.DeltaContext context)
    {
	    selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
	
	    selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair =
		        new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
	    // A pair already compared in this context returns its stored delta.
	    if (context.wasVisited(identityPair)) {
	        delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(identityPair);
	    } else {
	        context.setVisited(identityPair);
	
	        // A null argument gives a delta with a null marker of left FALSE and right TRUE; no
	        // attributes are compared.
	        if (o == null) {
	            delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
	            selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta =
	            	new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
	            nullDelta.setLeft(Boolean.FALSE);
	            nullDelta.setRight(Boolean.TRUE);
	            delta.setNullDelta(nullDelta);
	        } else if (! typeId().equals(o.typeId())) {
	            delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
	            selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta =
	                new selveria.cfmu.common.iem.delta.StringTypeDelta();
	            typeIdDelta.setLeft(typeId());
	            typeIdDelta.setRight(o.typeId());
	
	            delta.setTypeIdDelta(typeIdDelta);
	        } else {
	            // For the same type, the attribute deltas decide the result. A null list leaves
	            // delta null, so equal references return null.
	            java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList =
	            	deltaAttributes((ReroutingReference)o, context);
	
	            if (attributeDeltaList != null) {
	                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
	                // The type id is set only on attribute deltas, not on the null or
	                // type-mismatch results above.
	                delta.setTypeId(typeId());
	
		            selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas =
		            		new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
		            attributeDeltaList.toArray(attributeDeltas);
			        delta.setAttributeDeltas(attributeDeltas);
	            }
	        }
	
	        // Only non-null deltas are stored as details; the pair itself was already marked
	        // visited above.
	        if (delta != null) {
		        context.setVisitedDetails(identityPair, delta);
	        }
	    }
	
	    return delta;
	}
	
	protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(ReroutingReference that,
	                                                                                          selveria.cfmu.common.em.engine.DeltaContext context)
    {
	    java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = null;
	
        // A policy registered in the context under TYPE_ID can limit and tune the comparison.
        selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy =
        				(selveria.cfmu.common.em.engine.ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        // Without a policy, both attributes are compared using each engine's default comparison.
        if (classPolicy == null) {
			deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
					                                                       Engine.instance._stdRouteId.delta(_stdRouteId,
					                                                                                               that._stdRouteId,
					                                                                                               context));
			deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
					                                                       Engine.instance._validTo.delta(_validTo,
					                                                                                               that._validTo,
					                                                                                               context));
	        
	    } else {

            // With a policy, only the attributes it contains are compared, each with the algorithm
            // it supplies. A policy that lists only validTo makes a changed stdRouteId produce no
            // delta.
            if (classPolicy.containsAttribute(Attributes.stdRouteId)) {
        	   	selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm =
        	   		                            classPolicy.getTypeDeltaAlgorithm(Attributes.stdRouteId);
		   		deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
			                                                                  Engine.instance._stdRouteId.delta(_stdRouteId,
			           	                                                                                       that._stdRouteId,
			                                                                                                      algorithm,
			                                                                                                      context));
   		    }
            if (classPolicy.containsAttribute(Attributes.validTo)) {
        	   	selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm =
        	   		                            classPolicy.getTypeDeltaAlgorithm(Attributes.validTo);
		   		deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
			                                                                  Engine.instance._validTo.delta(_validTo,
			           	                                                                                       that._validTo,
			                                                                                                      algorithm,
			                                                                                                      context));
   		    }
	            
	        }
	
	    return deltas;
	}

}
