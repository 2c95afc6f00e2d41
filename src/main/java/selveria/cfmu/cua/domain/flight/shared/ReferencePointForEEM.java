/*
 * A model object holding a reference point id, a bearing and a distance; equality, validation,
 * deep copy and delta computation are each done attribute by attribute through the AttributeEngine
 * objects held by the nested Engine singleton. Public convenience methods build an IEM-type
 * context and forward to the overloads that take a context. validate and delta record each visited
 * object, or object pair, in that context, so a repeated visit returns the stored result instead
 * of recomputing it. Engine.initialise builds the three attribute engines: reference through a
 * typedef engine over PublishedPointIdEngine, and bearing and distance through the class engines
 * of Bearing and DistanceNM.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

public class ReferencePointForEEM implements ModelClass {

	private static final long serialVersionUID = 1L;
	/**
	 * Compared with the other object's typeId in delta, used as the key for the class delta
	 * policy, and passed as the label when validation errors are combined.
	 */
	public static final String TYPE_ID = "_flight_shared_ReferencePointForEEM";

    public String typeId() {
        return TYPE_ID;
    }
    
    /**
	 * {@inheritDoc}
	 */
	public Object deltaId() {
		// The object itself serves as its delta identity.
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	public String typeId(Class<?> invokerClass) {
		// The invoker class is ignored, so every caller gets TYPE_ID.
		return typeId();
	}

	// Attributes
	private String _reference;
    private Bearing _bearing;
    private DistanceNM _distance;

    public void setReference(final String _reference) {
        this._reference = _reference;
    }
    public String getReference() {
        return _reference;
    }

    public void setBearing(final Bearing _bearing) {
        this._bearing = _bearing;
    }
    public Bearing getBearing() {
        return _bearing;
    }

    public void setDistance(final DistanceNM _distance) {
        this._distance = _distance;
    }
    public DistanceNM getDistance() {
        return _distance;
    }

    
	/**
	 * Constant hashCode, consistent with the deep equality used by equals
	 */
	public int hashCode() {
		// Returning the same value for every instance keeps the hash contract with the
		// field-by-field equals, since two deeply equal objects cannot then differ in hash;
		// hash-based collections put all instances in a single bucket.
		int code = 0;
		return code;
	}
	
	/**
	 * Overriden equals implementation. Returns true if the objects are deeply equal
	 */
	public final boolean equals(Object o) {
		// Any ComplexModelObject is accepted here, but deepEquals only returns true for the same
		// reference or another ReferencePointForEEM with equal attributes; anything else,
		// including null, gives false.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}
    
	/**
	 * Version used by the validate overloads that take no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

    
	/**
	 * {@inheritDoc} 
	 */
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// Wraps the role in a ValidateContext with the IEM model type and
		// ValidationContext.DEFAULT before validating against the given version.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}	
	
	public ClassTypeValidationError validate(ValidateContext context) {	
		return validate(context, CURRENT_VERSION);
	}
	
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public ReferencePointForEEM copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Identity gives true at once; otherwise the three attributes are compared in order and
		// the && chain stops at the first mismatch.
		boolean equals = this == o;
		if (!equals && o instanceof ReferencePointForEEM) {
			final ReferencePointForEEM castObject = (ReferencePointForEEM) o;
			equals = Engine.instance._reference.deepEquals(_reference, castObject._reference, context) 
		    	  && Engine.instance._bearing.deepEquals(_bearing, castObject._bearing, context) 
		    	  && Engine.instance._distance.deepEquals(_distance,castObject._distance ,context);
    	}
		
		return equals;
	}
	
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    	ClassTypeValidationError error = null;
        // A visited object returns whatever details were stored for it, so an object reached twice
        // through shared or cyclic references is validated only once per context.
        if (context.wasVisited(this)) {
        	error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
        	// Marked visited before validateClass runs, so a path that leads back to this object
        	// during attribute validation finds it visited and does not recurse again.
        	context.setVisited(this);
        
	        error = validateClass(context, version);
	        context.setVisitedDetails(this, error);
	    }
        
        return error;
    }
	
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    	ClassTypeValidationError error = null;
	    if (!this.isSupportedBy(version)) {
		    error = new ClassTypeValidationError();
		    error.setUnsupportedVersion(version.format(3));
	    }
	    
	    // Attribute errors are collected whether or not the class-level version check produced an
	    // error.
	    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
	    
	    String[] emElementErrorsStr = null;
	    Map<String, List<ValidationError>> validationErrorsStr = null;
	    
	    // ClassTypeEngine.add merges the class-level error and the attribute errors under TYPE_ID;
	    // this class supplies null for the element and per-context error lists.
	    return (ClassTypeValidationError) ClassTypeEngine.add(TYPE_ID, error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		List<AttributeValidationError> errors = null;
		
        // Each attribute is validated by its own engine with the same context and version, and the
        // results are gathered through AttributeEngine.add in the order reference, bearing,
        // distance.
        errors = AttributeEngine.add(errors, Engine.instance._reference.validate(_reference, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._bearing.validate(_bearing, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._distance.validate(_distance, context, version));		
		
		return errors;
	}
    
    public ReferencePointForEEM deepCopy(final CopyContext context) {
    	// A blank instance is filled in by deepCopyAttributes, which copies each attribute through
    	// its engine with the shared CopyContext and casts the result back to the field type.
    	final ReferencePointForEEM copy = new ReferencePointForEEM();
    	deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(final ReferencePointForEEM copy, final CopyContext context) {
        copy._reference = (String) Engine.instance._reference.deepCopy(_reference, context);
        copy._bearing = (Bearing) Engine.instance._bearing.deepCopy(_bearing, context);
        copy._distance = (DistanceNM) Engine.instance._distance.deepCopy(_distance, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {    	
    	ClassTypeDelta delta = null;
    	// The visit is keyed on this object and o together, so comparing the same pair twice in
    	// one context returns the stored delta.
    	final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
        	delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
        	context.setVisited(identityPair);

	        // A null right side yields only a null delta with left FALSE and right TRUE, meaning
	        // this side is present and the other is null; no attributes are compared.
	        if (o == null) {
	        	delta = new ClassTypeDelta();
	        	BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	        	nullDelta.setLeft(Boolean.FALSE);
	        	nullDelta.setRight(Boolean.TRUE);
	        	delta.setNullDelta(nullDelta);
	        } else {
	            // Differing type ids yield only a typeId delta, for example left
	            // "_flight_shared_ReferencePointForEEM" against the other class's id; the cast
	            // below is reached only when the ids match.
	            if (!typeId().equals(o.typeId())) {
	            	delta = new ClassTypeDelta();
	            	StringTypeDelta typeIdDelta = new StringTypeDelta();
	            	typeIdDelta.setLeft(typeId());
	            	typeIdDelta.setRight(o.typeId());
	            	delta.setTypeIdDelta(typeIdDelta);
	            } else {
	                final List<AttributeDelta> attributeDeltaList = deltaAttributes((ReferencePointForEEM)o, context);
	        		// When deltaAttributes yields null, delta stays null, nothing is stored as
	        		// visit details, and this method returns null for the pair.
	        		if (attributeDeltaList != null) {
	        			delta = new ClassTypeDelta();
	        			delta.setTypeId(typeId());
	        			AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
	        			attributeDeltaList.toArray(attributeDeltas);
	        			delta.setAttributeDeltas(attributeDeltas);
	                }
	            }
	        }
	        if (delta != null) {
	        	context.setVisitedDetails(identityPair, delta);
	        }
        }
    	return delta;
    }
    
	protected List<AttributeDelta> deltaAttributes(final ReferencePointForEEM that, final DeltaContext context) {
		List<AttributeDelta> deltas = null;
    	
		// With no policy registered for TYPE_ID all three attributes are compared with their
		// default algorithms; with a policy, only the attributes it lists are compared, each with
		// the algorithm it names. A policy listing only bearing, for example, ignores any change
		// in reference or distance.
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		
		if (classPolicy == null) {
		    deltas = AttributeEngine.add(deltas, Engine.instance._reference.delta(_reference, that._reference, context));
		    deltas = AttributeEngine.add(deltas, Engine.instance._bearing.delta(_bearing, that._bearing, context));
		    deltas = AttributeEngine.add(deltas, Engine.instance._distance.delta(_distance, that._distance, context));
		} else {		
			if (classPolicy.containsAttribute(Attributes.reference)) {
		        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reference);
			    deltas = AttributeEngine.add(deltas, Engine.instance._reference.delta(_reference, that._reference, algorithm, context));
			}
			
			if (classPolicy.containsAttribute(Attributes.bearing)) {
		        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bearing);
			    deltas = AttributeEngine.add(deltas, Engine.instance._bearing.delta(_bearing, that._bearing, algorithm, context));
			}
			
			if (classPolicy.containsAttribute(Attributes.distance)) {
		        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.distance);
			    deltas = AttributeEngine.add(deltas, Engine.instance._distance.delta(_distance, that._distance, algorithm, context));
			}
		}
		
		return deltas;
	}
	
	
	 // Attributes Enumeration
    /**
     * Enumeration of class attributes
     */
    public enum Attributes implements Versioned {
    	/**
    	 * The constants are the keys a ClassDeltaPolicy is asked about in deltaAttributes.
    	 */
    	reference,
        bearing,
        distance;

		/**
		 * Every attribute reports support for every NMVersion.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
    }

	 /**
	  * Returns true for every version, so validateClass never records an unsupported version for
	  * this class.
	  */
	 public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	 
    /**
     * The ClassEngine for the current class.
     * Holds the essential functionality to provide metadata infos on the
     * class' structure.
     */
    public static class Engine extends ClassEngine {

    	/**
    	 * The single Engine instance for the current class.
    	 */
    	public static final Engine instance = new Engine(ReferencePointForEEM.class, false, false);

    	/**
    	 * The class is passed on as a raw Class to the ClassEngine constructor.
    	 */
    	protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
    		super((Class) type, isAbstract, isFinal);
    	}

    	/**
    	 * {@inheritDoc}
    	 */
    	@Override
    	protected void initialise() {

    		// The superclass is initialised before the attribute engines are built.
    		super.initialise();

    		// One set is shared by all three attribute engines and nothing is added to it here, so
    		// it stays empty.
    		final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
    		TypeEngine defaultEngine;
    		Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
    		Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // Attribute 'reference'
    		
    		defaultEngine  = new TypedefTypeEngine (PublishedPointIdEngine.instance);
            // Each attribute gets its own new, empty maps, so no contextual engine or optionality
            // override is registered for reference.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _reference = new AttributeEngine<Attributes>(
            		Attributes.reference, 
            		false,
            		defaultEngine, 
            		contextualEngines, 
            		contextualOptionality,
            		affectingContexts);
            
            // Attribute 'bearing'
    		
            defaultEngine = new ClassTypeEngine(Bearing.Engine.instance);
            // Fresh empty maps again, so bearing shares no contextual entries with reference.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            _bearing = new AttributeEngine<Attributes>(
            		Attributes.bearing, 
            		false,
            		defaultEngine, 
            		contextualEngines, 
            		contextualOptionality,
            		affectingContexts);
            
            // Attribute 'distance'
            
            defaultEngine = new ClassTypeEngine(DistanceNM.Engine.instance);
            
            // Fresh empty maps for distance as well; the same three-step pattern of default
            // engine, maps, then AttributeEngine repeats for each attribute.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            _distance = new AttributeEngine<Attributes>(
            		Attributes.distance, 
            		false,
            		defaultEngine, 
            		contextualEngines, 
            		contextualOptionality,
            		affectingContexts);
    	}

    	/**
    	 * {@inheritDoc}
    	 */
    	@Override
    	public ReferencePointForEEM create() {
    		// Returns an instance whose three attributes are all null.
    		return new ReferencePointForEEM();
    	}

    	/**
    	 * Dynamic AttributeEngine of the 'reference' attribute for the current class.
    	 * Holds the metadata related to 'reference'
    	 */
    	public AttributeEngine<Attributes> _reference;

    	/**
    	 * Dynamic AttributeEngine of the 'bearing' attribute for the current class.
    	 * Holds the metadata related to 'bearing'
    	 */
    	public AttributeEngine<Attributes> _bearing;
    	
    	/**
    	 * Like the other two attribute engine fields, this one is assigned only in initialise and
    	 * is null until that has run, yet every instance method of the outer class reaches it
    	 * through Engine.instance.
    	 */
    	public AttributeEngine<Attributes> _distance;
    }
}
