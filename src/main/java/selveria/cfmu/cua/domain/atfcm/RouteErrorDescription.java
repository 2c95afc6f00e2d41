/*
 * Describes a route error as three independently optional arrays: plain error strings, and two
 * arrays of DescriptionArray groups for the fir and block error descriptions. Deep equality,
 * validation, deep copy and delta all work attribute by attribute, each handing its attribute to
 * the matching AttributeEngine held by the singleton Engine, whose initialise builds those
 * engines. Validation and delta record their results in the context they receive, keyed by this
 * object or by the compared pair, so a repeated visit reuses the stored outcome instead of
 * recomputing. The convenience overloads create an IEM context or use the current version and then
 * fall through to the context-taking variants.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RouteErrorDescription implements ModelClass {

	private static final long serialVersionUID = 1L;
	
	public static final String TYPE_ID = "_atfcm_RouteErrorDescription";
    
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * The instance itself is its delta identity, so two distinct but equal instances count as
     * different identities.
     */
    public Object deltaId() { return this; }

    /**
     * The invoking class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class< ? > invokerClass) {
        return typeId();
    }

//////// Attributes
    
    private String[] _errorDescriptions;
	
	/**
	 * Stores the caller's array reference as is, so later changes to that array show up in this
	 * object; a null array is allowed.
	 */
	public void setErrorDescriptions(String[] errorDescriptions) { this._errorDescriptions = errorDescriptions; }
    
    public String[] getErrorDescriptions() { return _errorDescriptions; }
	
    private DescriptionArray[] _firErrorDescriptions;
	
	public void setFirErrorDescriptions(DescriptionArray[] firErrorDescriptions) { this._firErrorDescriptions = firErrorDescriptions; }
    
    public DescriptionArray[] getFirErrorDescriptions() { return _firErrorDescriptions; }
	
    private DescriptionArray[] _blockErrorDescriptions;
	
	public void setBlockErrorDescriptions(DescriptionArray[] blockErrorDescriptions) { this._blockErrorDescriptions = blockErrorDescriptions; }
    
    public DescriptionArray[] getBlockErrorDescriptions() { return _blockErrorDescriptions; }
	
    
    /**
     * Names the three attributes; a ClassDeltaPolicy is queried with these constants, and each
     * AttributeEngine is built with one of them.
     */
    public enum Attributes implements Versioned {
    	errorDescriptions,
    	firErrorDescriptions,
    	blockErrorDescriptions;

        /**
         * Every attribute is reported as supported by every version.
         */
        public boolean isSupportedBy( NMVersion version ) { return true; }

    }
    
    public boolean isSupportedBy( NMVersion version ) { return true; }
    
    /**
     * Returns 0 for every instance, which stays consistent with the content-based equals below
     * whatever the attributes hold.
     */
    public int hashCode() {

    	int code = 0;

    	return code;
    }

    /**
     * Anything that is not a ComplexModelObject, null included, is unequal; otherwise comparison
     * runs through deepEquals in a fresh IEM context.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject)o,new EqualsContext(ExchangeModelType.IEM));
        else 
            return false;
    }
	
	//////////////////////Validation
	
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	
    /**
     * Validates against CURRENT_VERSION, declared above as 24.0.0.
     */
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in a new IEM context with the DEFAULT validation context.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copy in a fresh IEM context; see deepCopyAttributes for how each array is copied.
     */
    public RouteErrorDescription copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
	public boolean deepEquals(ComplexModelObject o,EqualsContext context) {
		
		// The same reference is equal at once; an object that is not a RouteErrorDescription is
		// never equal.
		boolean equals = (this == o);
		
		if (!equals && o instanceof RouteErrorDescription) {
			
			RouteErrorDescription that = (RouteErrorDescription)o;

		 	// The && chain stops at the first unequal attribute, in declaration order, so later
		 	// attributes are not compared.
		 	equals = Engine.instance._errorDescriptions.deepEquals(_errorDescriptions,that._errorDescriptions,context)
					&& Engine.instance._firErrorDescriptions.deepEquals(_firErrorDescriptions,that._firErrorDescriptions,context)
					&& Engine.instance._blockErrorDescriptions.deepEquals(_blockErrorDescriptions,that._blockErrorDescriptions,context);

		}
		
   		return equals;
	}	
    
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    
        ClassTypeValidationError error = null;
        
        // An object already seen in this context returns the details stored for it, possibly null,
        // instead of being validated again.
        if (context.wasVisited(this)) {
        
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Marking the object visited before validateClass runs means a reference back to this
            // object reached during attribute validation takes the visited branch above rather
            // than recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so later visits get the same answer.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        
   		ClassTypeValidationError error = null;
   		
   		// isSupportedBy returns true for every version, so in this class the unsupported-version
   		// error is never set here.
   		if (!isSupportedBy(version)) {
   		    error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
   		}
		   	
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// This class has no element-level or keyed validation errors, so both are passed as null.
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // The type id, the class-level error and the attribute errors are combined into the
        // returned result by ClassTypeEngine.add.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
	private List<AttributeValidationError> validateAttributes(ValidateContext context,NMVersion version) {
		
		// Starts as null; AttributeEngine.add accumulates each attribute's result, so all three
		// attributes are validated even after one fails.
		List<AttributeValidationError> errors = null;
		
		errors = AttributeEngine.add(errors,Engine.instance._errorDescriptions.validate(_errorDescriptions,context,version));
		errors = AttributeEngine.add(errors,Engine.instance._firErrorDescriptions.validate(_firErrorDescriptions,context,version));
		errors = AttributeEngine.add(errors,Engine.instance._blockErrorDescriptions.validate(_blockErrorDescriptions,context,version));

		return errors;
	}
    
    public RouteErrorDescription deepCopy(CopyContext context) {

    	// A new empty instance receives engine-made copies of the three arrays; the CopyContext is
    	// passed along to each copy.
    	RouteErrorDescription copy = new RouteErrorDescription();
    	
    	deepCopyAttributes(copy,context);
    	
    	return copy;
    }

	protected void deepCopyAttributes(RouteErrorDescription copy,CopyContext context) {

		// The array engines return Object, hence the casts back to the declared array types.
		copy._errorDescriptions = (String[])Engine.instance._errorDescriptions.deepCopy(_errorDescriptions,context);

		copy._firErrorDescriptions = (DescriptionArray[])Engine.instance._firErrorDescriptions.deepCopy(_firErrorDescriptions,context);

		copy._blockErrorDescriptions = (DescriptionArray[])Engine.instance._blockErrorDescriptions.deepCopy(_blockErrorDescriptions,context);

	}
    
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        
    	ClassTypeDelta delta = null;
        
        // Visited state is keyed by the pair (this, o), so comparing this object with two
        // different objects gives two separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            
            // A null other side yields only a null delta, with left false and right true, meaning
            // this side is present and the other is absent.
            if (o == null) {
                delta = new ClassTypeDelta();
    	        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
    	        nullDelta.setLeft(Boolean.FALSE);
    	        nullDelta.setRight(Boolean.TRUE);
    	        delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
            	// When type ids differ only the type id change is reported, and no attributes are
            	// compared.
            	delta = new ClassTypeDelta();
    	        StringTypeDelta typeIdDelta = new StringTypeDelta();
    	        typeIdDelta.setLeft(typeId());
    	        typeIdDelta.setRight(o.typeId());
    	        delta.setTypeIdDelta(typeIdDelta);
            }
            else {
	            // The cast relies on a matching type id meaning the other object is a
	            // RouteErrorDescription.
	            List<AttributeDelta> attributeDeltaList = deltaAttributes((RouteErrorDescription)o, context);
	            // A null list means no attribute differed, so delta stays null and null is
	            // returned for equal objects.
	            if (attributeDeltaList != null) {
	                delta = new ClassTypeDelta();
	                delta.setTypeId(typeId());
	                AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
	                attributeDeltaList.toArray(attributeDeltas);
	                delta.setAttributeDeltas(attributeDeltas);
	            }
            }
            // Only non-null deltas are stored; a pair that compared equal stays marked visited
            // with no details set.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

	protected List<AttributeDelta> deltaAttributes(RouteErrorDescription that, DeltaContext context) {
		
		List<AttributeDelta> deltas = null;
		
		// With no policy registered for this type, all three attributes are compared with their
		// default algorithm; with a policy, only the attributes it lists are compared, each using
		// the algorithm it names.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas,Engine.instance._errorDescriptions.delta(_errorDescriptions,that._errorDescriptions,context));
			deltas = AttributeEngine.add(deltas,Engine.instance._firErrorDescriptions.delta(_firErrorDescriptions,that._firErrorDescriptions,context));
			deltas = AttributeEngine.add(deltas,Engine.instance._blockErrorDescriptions.delta(_blockErrorDescriptions,that._blockErrorDescriptions,context));
		}
		else {
			// An attribute missing from the policy is skipped entirely, so its differences never
			// appear in the delta.
			if (classPolicy.containsAttribute(Attributes.errorDescriptions)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errorDescriptions);
				deltas = AttributeEngine.add(deltas,Engine.instance._errorDescriptions.delta(_errorDescriptions,that._errorDescriptions,algorithm,context));
			}

			if (classPolicy.containsAttribute(Attributes.firErrorDescriptions)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.firErrorDescriptions);
				deltas = AttributeEngine.add(deltas,Engine.instance._firErrorDescriptions.delta(_firErrorDescriptions,that._firErrorDescriptions,algorithm,context));
			}

			if (classPolicy.containsAttribute(Attributes.blockErrorDescriptions)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.blockErrorDescriptions);
				deltas = AttributeEngine.add(deltas,Engine.instance._blockErrorDescriptions.delta(_blockErrorDescriptions,that._blockErrorDescriptions,algorithm,context));
			}

		}
		return deltas;
	}
	
	
	
	/**
	 * Holds one AttributeEngine per attribute; the model class reaches them through the static
	 * instance.
	 */
	public static class Engine extends ClassEngine {
		
		/**
		 * Singleton used by every RouteErrorDescription; the flags mark the class as neither
		 * abstract nor final.
		 */
		public static final Engine instance = new Engine(RouteErrorDescription.class,false,false);

		public AttributeEngine<Attributes> _errorDescriptions;
		public AttributeEngine<Attributes> _firErrorDescriptions;
		public AttributeEngine<Attributes> _blockErrorDescriptions;
		
		protected Engine(Class< ? > type, boolean isAbstract, boolean isFinal) {
			// Raw cast so the wildcard class fits the ClassEngine constructor.
			super((Class) type,isAbstract,isFinal);
		}
		
		protected void initialise() {

			super.initialise();

			// One affectingContexts set is shared by all three attribute engines, while each
			// attribute gets its own empty maps of contextual engines and optionality, leaving the
			// default engine in effect.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			{
				// The plain error descriptions are an array whose elements go through the
				// DescriptionEngine typedef.
				TypeEngine defaultEngine = new ArrayTypeEngine(null,null,false,false,false,false,new TypedefTypeEngine(DescriptionEngine.instance));
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
		    
				_errorDescriptions = new AttributeEngine<Attributes>(Attributes.errorDescriptions,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			}
			{
				// Fir error descriptions are an array of DescriptionArray objects, each handled by
				// DescriptionArray's class engine; the block array below is built the same way.
				TypeEngine defaultEngine = new ArrayTypeEngine(null,null,false,false,false,false,new ClassTypeEngine(DescriptionArray.Engine.instance));
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
		    
				_firErrorDescriptions = new AttributeEngine<Attributes>(Attributes.firErrorDescriptions,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			}
			{
				TypeEngine defaultEngine = new ArrayTypeEngine(null,null,false,false,false,false,new ClassTypeEngine(DescriptionArray.Engine.instance));
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
		    
				_blockErrorDescriptions = new AttributeEngine<Attributes>(Attributes.blockErrorDescriptions,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			}
			
		}
		
		
		/**
		 * Returns a fresh instance whose three arrays are all null.
		 */
		public RouteErrorDescription create() {
			
			return new RouteErrorDescription();
		}

	}
}
