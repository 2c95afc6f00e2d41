/*
 * Holds the business identifier of an airblock header and plugs it into the model engine's generic
 * operations. Copying, deep equality, validation and delta computation each run the inherited
 * EnvObjectHeader step first and then handle the one local attribute. All per-attribute work goes
 * to the AttributeEngine held by the singleton Engine, whose initialise method binds that
 * attribute to the AirblockIdEngine typedef. Validation and delta both record a visit in their
 * context before descending, so a repeated or cyclic visit returns the stored result instead of
 * recomputing it.
 */
package selveria.cfmu.airspace.iem;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Header of a business identified airblock. It defines the specific
 * aeronautical identifying attributes.
 */
public final class AirblockHeader extends EnvObjectHeader {
  /** The serialization version identifier. */
  private static final long serialVersionUID = 1L;
  /**
   * The type identifier of this complex model class.
   * <p>
   * This attribute contains the type identifier of this complex model class.  This
   * is the type identifier of the exchange model type from which this class is
   * derived.
   */
  public final static String TYPE_ID = "airspace_AirblockHeader";
  
  /** Contains the raw business identifier. */
  private String _businessId;

  @Override
  public String typeId() {
    return TYPE_ID;
  }
  
  /**
   * @see selveria.cfmu.common.em.ModelObject#deltaId()
   */
  @Override
  public Object deltaId() {
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass) {
    // Answers with this type identifier both for this class and for its direct superclass, so a
    // lookup made on behalf of the parent also resolves to the airblock type; any other invoker
    // falls through to the inherited mapping.
    return ((invokerClass == AirblockHeader.class) || (invokerClass == AirblockHeader.class.getSuperclass()))
        ? TYPE_ID
        : super.typeId(invokerClass);
  }

  /**
   * Sets the value of the airblock business identifier (type 'String').
   * <p>
   * The identifier is validated against the pattern {@code [0-9]{3}[A-Z]{2}}.
   * 
   * @see AirblockHeader.Engine#_businessId
   */
  public void setBusinessId(String businessId) {
    _businessId = businessId;
  }

  /**
   * Returns the value of the airblock business identifier (type 'String').
   * <p>
   * The default value is null.  <br/>
   * The identifier is validated against the pattern {@code [0-9]{3}[A-Z]{2}}.
   * 
   * @see AirblockHeader.Engine#_businessId
   * @return the value of this attribute
   */
  public String getBusinessId() {
    return _businessId;
  }

  @Override
  public int hashCode() {
    // Only the inherited hash is used and the business identifier is not mixed in, so two headers
    // that differ only in that value get the same code.
    int code = super.hashCode();
    return code;
  }

  @Override
  public AirblockHeader copy() {
    // A new IEM CopyContext is made on every call, so nothing is shared with other copy
    // operations.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
	public boolean deepEquals(ComplexModelObject that, EqualsContext context) {
		// Identity short-circuits to true; otherwise the inherited attributes must match and the
		// other object must be an AirblockHeader before the business identifiers are compared
		// through the attribute engine.
		boolean equals = (this == that);
		if (!equals && super.deepEquals(that, context) && that instanceof AirblockHeader) {
			AirblockHeader theThat = (AirblockHeader) that;
			equals = Engine.instance._businessId.deepEquals(_businessId, theThat._businessId, context);
		}
		return equals;
	}
	
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// Results are memoised per context: a revisit returns whatever details were stored for
		// this object instead of validating again.
		if (context.wasVisited(this)) {
			ClassTypeValidationError archivedError = (ClassTypeValidationError) context.getVisitedDetails(this);
			error = archivedError;
		} else {
			// Marking the object visited before validating stops a reference cycle from recursing
			// back into this method; the computed error, possibly null, is stored afterwards.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// Inherited errors come first, then the local attribute errors; no element-level or keyed
		// errors are produced here, so both extra arguments are null.
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.add(typeId(), 
		                           error, 
		                           attributeValidationErrorList,
		                           emElementErrorsStr, 
		                           validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// The list starts as null and AttributeEngine.add folds in the business identifier result,
		// which the typedef engine checks against the AirblockIdEngine pattern.
		errors = AttributeEngine.add(errors, Engine.instance._businessId.validate(_businessId, context, version));
		return errors;
	}

	@Override
	public AirblockHeader deepCopy(CopyContext context) {
		AirblockHeader copy = new AirblockHeader();
		// The superclass step copies the inherited attributes first, then the business identifier
		// is copied through its attribute engine with the same context.
		deepCopyAttributes(copy, context);
  	return copy;
  }

	protected void deepCopyAttributes(AirblockHeader copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		copy._businessId = (String) Engine.instance._businessId.deepCopy(_businessId, context);
  }
	
	@Override
	public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The pair of both objects, not either one alone, is the key for the visited check and for
		// the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// The pair is marked before any comparison, so a cyclic path back to it returns the
			// stored details rather than recursing.
			context.setVisited(identityPair);
			// A null other side gives a null-state delta with left false and right true.
			if (that == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(that.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(that.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				AirblockHeader thatCasted = (AirblockHeader) that;
				List<AttributeDelta> attributeDeltaList = deltaAttributes(thatCasted, context);
				// A null list means no attribute differed, so the delta stays null and nothing is
				// stored for the pair.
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
	
	@SuppressWarnings("unchecked")
	protected List<AttributeDelta> deltaAttributes(AirblockHeader that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		ClassDeltaPolicy classPolicy = 
		  (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._businessId.delta(_businessId, that._businessId, context));
		} else if (classPolicy.containsAttribute(Attributes.businessId)) {
			TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.businessId);
			deltas = AttributeEngine.add(deltas, Engine.instance._businessId.delta(_businessId, that._businessId, algorithm, context));
		}
		return deltas;
	}
	
	/**
	 * Versioned enumeration of attributes for this class hierarchically.
	 */
	public static enum Attributes implements Versioned {
		/**
		 * The inherited uuid and uid constants precede businessId so the enum covers the whole
		 * hierarchy; each constant reports support for any version.
		 */
		uuid, uid,
		/** The airblock business identifier. */
		businessId;

		
		@Override
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}
	
	@Override
	public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /** The internal type engine of this class. */
  public static final class Engine extends EnvObjectHeader.Engine {
    /** The singleton instance of this type engine. */
    public static final Engine instance = new Engine(AirblockHeader.class, false, true);
    
    /** The internal engine for the attribute {@link #_businessId}. */
    public AttributeEngine<Attributes> _businessId;
    
    /**
     * Constructor.
     * 
     * @param typeClass the class of this type
     */
    protected Engine(Class<?> typeClass, boolean isAbstract, boolean isFinal) {
      super(typeClass, isAbstract, isFinal);
    }
    
    /**
     * Re/initialises internal engine.
     */
    @Override
    protected void initialise() {
      super.initialise();
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      
      TypeEngine defaultEngine = new TypedefTypeEngine(AirblockIdEngine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      // The default type engine is the AirblockIdEngine typedef, with empty contextual engine,
      // optionality and affecting-context collections, so no validation context overrides it.
      _businessId = new AttributeEngine<Attributes>( Attributes.businessId, false, defaultEngine,contextualEngines, contextualOptionality, affectingContexts );
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public AirblockHeader create() {
      // The new header's business identifier starts null.
      return new AirblockHeader();
    }
    
  }
  
}
