/*
 * Models a reference location named by one string id. It layers that attribute on
 * ReferenceLocationId and extends each of the parent's framework operations to cover it. For
 * equality, copying, validation and delta computation, the superclass step runs first, and _id is
 * then handled through Engine.instance._id. Validation and delta keep visit records in their
 * context, so objects that are shared or cyclic are handled once for each context.
 * Engine.initialise() creates that attribute engine, and it must have run before these methods are
 * called, since every one of them reads Engine.instance._id.
 */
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

public class ReferenceLocationIdAz extends ReferenceLocationId {

	private static final long serialVersionUID = 1L;

	/**
	 * The type identifier returned by typeId(), also used as the key for this class's delta
	 * policy.
	 */
	public static final String TYPE_ID = "_atfcm_ReferenceLocationIdAz";

	/**
	 *  ModelObject overrides
	 */

	@Override
	public String typeId() {
		return TYPE_ID;
	}
	@Override
	public Object deltaId() {
		return this;
	}
	@Override
	public String typeId(Class<?> invokerClass) {
		// TYPE_ID is answered for this class and for its direct parent ReferenceLocationId. Any
		// other invoker goes to the superclass, so typeId(String.class) gives
		// ReferenceLocationId's answer for String.class.
		return ((invokerClass != ReferenceLocationIdAz.class) && (invokerClass != ReferenceLocationIdAz.class.getSuperclass()))?
				super.typeId(invokerClass) : TYPE_ID;
	}
			
	/**
	  * Attributes of the ReferenceLocationIdAz class
	  */

	/** id Attribute Java bean property accessor and mutator methods. */
	public void setId(String _id) {
		this._id = _id;
	}

	public String getId() {
		return this._id;
	}

    /**
     * Private attribute fields of the class.
     */

	private String _id;

     /**
	  * EM methods
	  */

	@Override
	public int hashCode() {
		// Only the superclass hash is used, so instances that differ only in _id get the same
		// hash.
		int code = super.hashCode();
		
		return code;
	}

	@Override
	public ReferenceLocationIdAz copy() {
		// A new IEM copy context is created for each call, so separate copies share no copy state.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context){
    	// The same reference is equal at once. Otherwise the parent's fields must match, o must be
    	// a ReferenceLocationIdAz, and the ids must be equal by the attribute engine. A
    	// ReferenceLocationId of another class fails even when its parent fields match.
    	boolean equals = (this == o);
    	
        if (!equals) {
	        equals = super.deepEquals(o, context);
	        if (equals) {
	            if (o instanceof ReferenceLocationIdAz) {
	            	ReferenceLocationIdAz that = (ReferenceLocationIdAz) o;

		            equals = Engine.instance._id.deepEquals(this._id, that._id, context);
	           } else {
	              equals = false;
	            }
	        }
	    }

        return equals;
    }

    /**
     * Used by the EM framework. Validates this instance once per context and caches the result.
     * 
     * @param context  a ValidateContext instance. May not be null.
     * @param version the version of the Air Exchange Model.
     * @return a ClassTypeValidationError instance or null.
     */
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		
		// The object is marked visited before validateClass so that a cycle returning here does
		// not validate it twice. Repeat calls with the same context get back the stored result,
		// which may be null.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		
		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// Combines the superclass error with this class's attribute errors under this typeId. The
		// element and named error arguments are null because this class defines none.
		ClassTypeValidationError error = super.validateClass(context, version);

		// attributes
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		String[] emElementErrorsStr = null;		
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		
		error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, 
				emElementErrorsStr, validationErrorsStr);

		return error;
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// errors begins as null and is handed to AttributeEngine.add with the outcome of
		// validating _id for this version.
		List<AttributeValidationError> errors = null;

		// attributes
		errors = AttributeEngine.add(errors, 
			Engine.instance._id.validate(this._id, context, version));

		return errors;
	}

	@Override
	public ReferenceLocationIdAz deepCopy(CopyContext context) {
		// A new instance is filled by deepCopyAttributes, which copies the parent's fields before
		// _id, using one shared context.
		ReferenceLocationIdAz copy = new ReferenceLocationIdAz();

		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(ReferenceLocationIdAz copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);

		// atttributes
		copy._id = (java.lang.String)Engine.instance._id.deepCopy(this._id, context);
	}
	
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)  {
		ClassTypeDelta delta = null;
		// Delta results are cached per (this, o) pair, so a repeated comparison of the same
		// objects in one context returns the earlier delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// When o is null, the delta carries only a null flag pair, left FALSE and right TRUE,
			// with no attribute comparison.
			if (o == null) {
				delta =  new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (! typeId().equals(o.typeId())) {
				delta =  new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// The cast depends on equal type ids. A null list from deltaAttributes means delta
				// stays null and no details are stored.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((ReferenceLocationIdAz)o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta attributeDeltas[] = new AttributeDelta[attributeDeltaList.size()];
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
	
    protected List<AttributeDelta> deltaAttributes(ReferenceLocationIdAz that, DeltaContext context) {
		// The superclass deltas are gathered first. If no policy is registered under TYPE_ID, the
		// id is compared with the default algorithm. If the policy includes id, its algorithm is
		// used. If the policy leaves id out, the id is skipped, and only the parent's deltas come
		// back.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy( TYPE_ID );
		if (classPolicy == null) {
			// no ClassDeltaPolicy implies that all attributes have the default delta algorithm for their type
			// get the delta for the current class's id attribute
			deltas = AttributeEngine.add(deltas,
				Engine.instance._id.delta(this._id, that._id, context));
		} else if (classPolicy.containsAttribute(ReferenceLocationIdAz.Attributes.id)) {
			// get the class policy delta algorithm for the current class's id attribute
			TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ReferenceLocationIdAz.Attributes.id );
			// get the delta for the current class's id attribute using the class policy delta algorithm
			deltas = AttributeEngine.add(deltas,
				Engine.instance._id.delta(this._id, that._id, algorithm, context));
		}
  
    	return deltas;
    }

    /** 
      * All attributes defined in the ReferenceLocationIdAz class. 
      */
    
	public static enum Attributes implements Versioned {
		/**
		 * This class's only attribute, and isSupportedBy reports it as supported by every model
		 * version.
		 */
		id;

		@Override
		public boolean isSupportedBy(NMVersion version)	{
			return true;
		}
	};

	@Override
	public boolean isSupportedBy(NMVersion version) {
		// Every model version supports this class.
		return true;
	}
    
	public static class Engine extends ReferenceLocationId.Engine {
	 
		/**
		 * Built when Engine loads, and _id is null until initialise() fills it in.
		 */
		public static final Engine instance = new Engine(ReferenceLocationIdAz.class, false, false);
	
        /** 
         * The AttributeEngine which defines the "id" attribute of the ReferenceLocationIdAz class. 
         */

		public AttributeEngine<Attributes> _id;

        /**
         * Constructor for the Engine instance of the class
         */

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/**
		 * Method used to configure the details of the attributes for the class
		 */

		@Override
		protected void initialise() {
			super.initialise();

			final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			// The id is typed by SetOfAerodromesIdEngine.instance through a typedef wrapper, so
			// that engine handles validating, copying and comparing the id.
			final TypeEngine defaultEngine = new TypedefTypeEngine(SetOfAerodromesIdEngine.instance);
			final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

			// Empty contextual maps and an empty affecting-context set are passed, so the id is
			// configured with the default engine alone.
			this._id = new AttributeEngine<Attributes>(Attributes.id, false,
				defaultEngine, contextualEngines, contextualOptionality, affectingContexts) ;
		}

		@Override
		public ReferenceLocationIdAz create() {
			// Factory that gives the framework a blank instance to fill in.
			return new ReferenceLocationIdAz();
		}
	}

}
