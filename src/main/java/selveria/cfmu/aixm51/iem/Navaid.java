/*
 * Specialises Feature to NavaidTimeSlice without declaring attributes of its own. Hashing,
 * equality, validation, copying and delta therefore run the inherited Feature logic and add only
 * Navaid type checks and result wrapping. validate memoizes through the ValidateContext and then
 * joins the inherited class error with an empty attribute list. delta follows the same
 * visited-pair pattern and wraps the inherited attribute deltas in a ClassTypeDelta. The nested
 * Engine singleton creates instances and initialises through Feature.Engine.
 */
package selveria.cfmu.aixm51.iem;

/**
 * 	AIXM Navaid representation in IEM context. 
 */
@SuppressWarnings("all")
public  class Navaid 
	extends Feature<NavaidTimeSlice> {

    
    private static final long serialVersionUID = 1L;
    /**
     * Type identifier compared in delta, and returned by typeId(Class) for Navaid and its direct
     * superclass.
     */
    public static final String TYPE_ID = "aixm51_Navaid";
    
    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#typeId()
     */
    public String typeId() {
        return TYPE_ID;
    }
    
    public Object deltaId() {
		return this;
	}
    
    public String typeId(final Class<?> clazz) {
        // Asking on behalf of Navaid or of its immediate superclass yields TYPE_ID; any other
        // class is resolved by the inherited lookup.
        return clazz == Navaid.class ||
            clazz == Navaid.class.getSuperclass() ?
            TYPE_ID : super.typeId(clazz);
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Navaid has no fields of its own, so the hash is exactly the inherited one.
        int code = super.hashCode();
        
        return code;
    }
    
    /**
     * @see selveria.cfmu.common.em.ComplexModelObject#copy()
     */
    public Navaid copy() {
        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(
               selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }
    
    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject)
     */
    public boolean deepEquals(final selveria.cfmu.common.em.ComplexModelObject other,
        final selveria.cfmu.common.em.engine.EqualsContext context) {
        // Apart from identity, equality needs the inherited comparison to pass and other to be a
        // Navaid. A different Feature subclass with equal inherited state still compares unequal
        // because of the instanceof test.
        boolean equals = this == other;
        if (equals == false && super.deepEquals(other, context) &&
            other instanceof Navaid) {
            equals = true;
        }
        return equals;
    }
    
    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelClass#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
     */
    public  selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(
        final selveria.cfmu.common.em.engine.ValidateContext context,
        final selveria.cfmu.cua.NMVersion version) {
	    selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
	    // A repeat visit, or a cycle within this context, returns the stored details instead of
	    // validating again; the object is marked visited before validateClass runs.
	    if (context.wasVisited(this)) {
	        error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)
	            context.getVisitedDetails(this);
	    }
	    else {
	        context.setVisited(this);
	        error = validateClass(context, version);
	        context.setVisitedDetails(this, error);
	    }
	    return error;
	}

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelClass#validateClass(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
     */
    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(
        final selveria.cfmu.common.em.engine.ValidateContext context,
        final selveria.cfmu.cua.NMVersion version) {
        // Inherited attributes are validated first. Navaid adds a null attribute list and passes
        // no element or named errors.
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error =
            super.validateClass(context, version);
        final java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError>
            attributeValidationErrorList = validateAttributes(context, version);
        java.lang.String[] emElementErrorsStr = null;
        java.util.Map<java.lang.String,
            java.util.List<selveria.cfmu.common.iem.validation.ValidationError>>
            validationErrorsStr = null;
        return selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), error,
            attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError>
        validateAttributes
		(final selveria.cfmu.common.em.engine.ValidateContext context,
		 final selveria.cfmu.cua.NMVersion version) {
		// Null here means there are no Navaid-specific attribute errors.
		java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError>
		    errors = null;
		
		// No specific attributes to validate.
		
		return errors;
	}

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelClass#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
     */
    public Navaid deepCopy(final selveria.cfmu.common.em.engine.CopyContext context) {
	    // A new instance receives the inherited attributes through deepCopyAttributes.
	    Navaid copy = new Navaid();
	    deepCopyAttributes(copy, context);
        return copy;
    }

	protected void deepCopyAttributes(final Navaid copy, 
	    final selveria.cfmu.common.em.engine.CopyContext context) {
	    // Only the inherited attributes are copied, since Navaid declares none of its own.
	    super.deepCopyAttributes(copy, context);
    }

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelClass#delta(selveria.cfmu.common.em.ModelObject,
		selveria.cfmu.common.em.engine.DeltaContext)
	 */
	public selveria.cfmu.common.iem.delta.ClassTypeDelta delta
	    (final selveria.cfmu.common.em.ModelObject other,
		final selveria.cfmu.common.em.engine.DeltaContext context) {
	    selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
	    selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>
	        identityPair = new selveria.cfmu.common.em.engine.IdentityPair(this, other);
	    if (context.wasVisited(identityPair)) {
	        delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta)
	            context.getVisitedDetails(identityPair);
	    }
	    else {
	        context.setVisited(identityPair);
	        // A null other gives a delta whose null flags are FALSE for this side and TRUE for the
	        // other.
	        if (other == null) {
	            delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
	            selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta =
	                new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
	            nullDelta.setLeft(Boolean.FALSE);
	            nullDelta.setRight(Boolean.TRUE);
	            delta.setNullDelta(nullDelta);
	        }
	        else if (typeId().equals(other.typeId()) == false) {
	            delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
	            selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta =
	                new selveria.cfmu.common.iem.delta.StringTypeDelta();
	            typeIdDelta.setLeft(typeId());
	            typeIdDelta.setRight(other.typeId());
	            delta.setTypeIdDelta(typeIdDelta);
	        }
	        else {
	            Navaid that = (Navaid)other;
	            java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta>
	                attributeDeltaList = deltaAttributes(that, context);
	            // A null list means no attribute differed, and delta stays null. Otherwise the
	            // list is copied into an array of the same size, for example two attribute deltas
	            // into a two-element array.
	            if (attributeDeltaList != null) {
	                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
	                delta.setTypeId(typeId());
	                selveria.cfmu.common.iem.delta.AttributeDelta[]
	                    attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[
    	                    attributeDeltaList.size()];
	                attributeDeltaList.toArray(attributeDeltas);
	                delta.setAttributeDeltas(attributeDeltas);
	            }
	        }
	        // Only non-null deltas are stored against the pair; an identical pair is still marked
	        // visited.
	        if (delta != null) {
	            context.setVisitedDetails(identityPair, delta);
	        }
	    }
	    return delta;
	}
	
	protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta>
		deltaAttributes
			(final Navaid that, 
			 final selveria.cfmu.common.em.engine.DeltaContext context) {
	    // The list comes entirely from Feature, since Navaid adds no attributes.
	    java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta>
		    deltas = super.deltaAttributes(that, context);
	    
	    
	    return deltas;
	}
	
	/**
	 * Contains the names of the attributes belonging to the Navaid class. 
	 */
	public static enum Attributes implements selveria.cfmu.common.em.Versioned {
		
		/**
		 * Lists the four attribute names; isSupportedBy returns true for each of them whatever the
		 * version.
		 */
		gmlIdentifier,
		
		gmlId,
		
		lifeTime,
		
		timeSlices
		;
		
		public boolean isSupportedBy(final selveria.cfmu.cua.NMVersion version) {
			return true;
		}
	}
	
	/*
	 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
	 */
	public boolean isSupportedBy(final selveria.cfmu.cua.NMVersion version) {
		// Every version is accepted for the Navaid type.
		return true; 
	}
	
	/**
	 * Engine for the Navaid class.
	 */
	public static class Engine 
		extends Feature.Engine {
		
	    /** The unique instance of this engine */
	    public static final Engine instance = new Engine(Navaid.class, false, false);

		/**
		 * Creates and initialises the engine
		 *
		 * @param type The type of the object to create
		 */
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			// Passes the abstract and final flags through to Feature.Engine unchanged.
			super(type, isAbstract, isFinal);
		}
		
		protected void initialise() {
			// Nothing is added to the inherited initialisation.
			super.initialise();
		}
		
		/**
		 * Returns a new Navaid with only what its no-argument constructor sets.
		 */
		public Navaid create() { 
			return new Navaid();
		}

	}
	
}
